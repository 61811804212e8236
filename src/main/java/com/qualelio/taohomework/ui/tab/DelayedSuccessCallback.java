package com.qualelio.taohomework.ui.tab;

import android.os.Message;

import com.qualelio.taohomework.JsonResponseHandler;
import com.qualelio.taohomework.util.AppUtils;

final class DelayedSuccessCallback extends JsonResponseHandler {

	DelayedSuccessCallback(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Posts the response to versionDialogHandler as message 0, delayed 3000 ms (3 s), instead of
	 * acting on it at once.
	 */
	@Override
	protected final void onSuccess(String content) {
		AppUtils.log();
		Message message = activity.versionDialogHandler.obtainMessage(0, content);
		activity.versionDialogHandler.sendMessageDelayed(message, 3000);
	}
	final MainActivity activity;
}
