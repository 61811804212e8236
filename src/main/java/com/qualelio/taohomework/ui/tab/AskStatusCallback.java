/*
 * Reads the status field of a response, and only when it is 0 asks the shared MessageManager to
 * refresh unread counts; any other status is ignored.
 */
package com.qualelio.taohomework.ui.tab;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.settings.MessageManager;
import com.qualelio.taohomework.util.JsonHelper;

final class AskStatusCallback implements StringCallback {

	AskStatusCallback(TabAskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(String content) {
		int status = JsonHelper.getInt(content, "status");
		if (status == 0)
			MessageManager.getInstance().refreshUnread();
	}
	final TabAskActivity activity;
}
