/*
 * Reply handler for deleting one related message; it holds the screen, its loading dialog and the
 * row's map.
 */
package com.qualelio.taohomework.ui;

import android.app.ProgressDialog;

import com.qualelio.taohomework.JsonResponseHandler;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.util.AppUtils;

import java.util.HashMap;

/**
 * Deletes one message. The progress dialog is dismissed on both paths, but msgList changes only on
 * success.
 */
final class DeleteMsgCallback extends JsonResponseHandler {

	final MsgRelatedActivity activity;
	final ProgressDialog progressDialog;
	/**
	 * The same map object taken from msgList, so the removal below finds it.
	 */
	final HashMap msgMap;

	DeleteMsgCallback(MsgRelatedActivity activity, ProgressDialog progressDialog,
			HashMap msgMap) {
		super();
		this.activity = activity;
		this.progressDialog = progressDialog;
		this.msgMap = msgMap;
	}

	@Override
	protected void onSuccess(String response) {
		progressDialog.dismiss();
		// remove(Object) matches by equals, so the first map with the same entries is removed. The
		// adapter is notified only after the list changes.
		activity.msgList.remove(msgMap);
		// Selection and focus are cleared before the adapter refresh, and closeOpenedItems runs
		// after the list has been refreshed.
		activity.listView.setSelection(-1);
		activity.listView.clearFocus();
		activity.adapter.notifyDataSetChanged();
		activity.listView.closeOpenedItems();
		AppUtils.showToast(activity.mActivity, R.string.tzy_delete_succeeded);
	}

	@Override
	protected void onFailure() {
		// On failure msgList keeps the row and only the error toast shows.
		progressDialog.dismiss();
		AppUtils.showToast(activity.mActivity, R.string.tzy_delete_error);
	}

}
