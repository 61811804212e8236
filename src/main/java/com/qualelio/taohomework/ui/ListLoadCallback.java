/*
 * Handles the reply to the message-list load request. Status 0 shows the activity's empty-state
 * layout and hides the list.
 */
package com.qualelio.taohomework.ui;

import android.view.View;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

final class ListLoadCallback implements StringCallback {

	final MsgRelatedActivity activity;

	ListLoadCallback(MsgRelatedActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		int status = JsonHelper.getInt(response, "status");
		// Any other status leaves both views untouched.
		if (status == 0) {
			activity.emptyLayout.setVisibility(View.VISIBLE);
			activity.listView.setVisibility(View.GONE);
		}
	}

}
