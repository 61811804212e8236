/*
 * Handles the server's reply to the delete-all-messages request that DeleteAllMsgClickListener
 * sends. It reaches the activity's views through that listener's activity field.
 */
package com.qualelio.taohomework.ui;

import android.view.View;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

final class DeleteAllMsgCallback implements StringCallback {

	final DeleteAllMsgClickListener listener;

	DeleteAllMsgCallback(DeleteAllMsgClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void onResponse(String response) {
		int status = JsonHelper.getInt(response, "status");
		// Only status 0 swaps the list for the empty-state layout; any other status leaves the
		// screen as it is.
		if (status == 0) {
			listener.activity.emptyLayout.setVisibility(View.VISIBLE);
			listener.activity.listView.setVisibility(View.GONE);
		}

	}

}
