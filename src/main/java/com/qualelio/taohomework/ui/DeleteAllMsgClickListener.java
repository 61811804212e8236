/*
 * Dialog button handler that sends the delete-all-messages GET request for the activity. The reply
 * goes to a DeleteAllMsgCallback built around this listener.
 */
package com.qualelio.taohomework.ui;

import android.content.DialogInterface;

import com.qualelio.taohomework.util.HttpClientHelper;

final class DeleteAllMsgClickListener implements DialogInterface.OnClickListener {

	final MsgRelatedActivity activity;

	DeleteAllMsgClickListener(MsgRelatedActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String url = "http://api.homework-service.example?method=zuoye.msg.delAllUserMsg";
		// The callback is given this listener, not the activity, and reads the activity through
		// its field.
		HttpClientHelper.get(url, null, activity.mActivity,
				new DeleteAllMsgCallback(this));
	}
}
