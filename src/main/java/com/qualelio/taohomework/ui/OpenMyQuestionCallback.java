/*
 * Fetch callback that holds a loading dialog for the request. On a successful reply it opens
 * MyQuestionDetailsActivity and passes it the raw response.
 */
package com.qualelio.taohomework.ui;

import android.app.ProgressDialog;
import android.content.Intent;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.JsonHelper;

final class OpenMyQuestionCallback implements StringCallback {

	final MsgRelatedActivity activity;
	final ProgressDialog progressDialog;

	OpenMyQuestionCallback(MsgRelatedActivity activity) {
		super();
		this.activity = activity;
		// The dialog is created together with the callback, so it belongs to this one request.
		progressDialog = AppUtils.createLoadingDialog(activity.mActivity);
	}

	@Override
	public void onResponse(String response) {
		// Dismissed before the status check, so the dialog closes on failed replies too.
		progressDialog.dismiss();
		int status = JsonHelper.getInt(response, "status");
		if (status == 0) {
			Intent intent = new Intent(activity.mActivity,
					MyQuestionDetailsActivity.class);
			// The whole JSON reply travels in the result extra.
			intent.putExtra("result", response);
			activity.mActivity.startActivity(intent);
		}
	}

}
