/*
 * Handler that takes the String in a message's obj and passes it to
 * NewVersionDialog.showIfAvailable with false, so a delayed response reaches the dialog on the
 * handler's thread.
 */
package com.qualelio.taohomework.ui.tab;

import android.os.Handler;
import android.os.Message;

import com.qualelio.taohomework.ui.dialog.NewVersionDialog;

final class MessageDialogHandler extends Handler {

	MessageDialogHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		String content = (String) message.obj;
		NewVersionDialog.showIfAvailable(activity, content, false);
	}
	final MainActivity activity;
}
