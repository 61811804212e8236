/*
 * Handles the avatar upload reply by closing the progress dialog and, when the upload succeeds,
 * recording the new image URL on the activity's current user.
 */
package com.qualelio.taohomework.ui.account;

import android.app.ProgressDialog;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

final class AvatarUploadCallback implements StringCallback {
	final EditInfoMainActivity activity;
	final ProgressDialog progressDialog;

	AvatarUploadCallback(EditInfoMainActivity activity, ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public final void onResponse(String response) {
		// This runs before parsing, so the dialog closes whatever the status is.
		progressDialog.cancel();
		int status = JsonHelper.getInt(response, "status");
		// Status 0 means success; any other status leaves the avatar as it was.
		if (status == 0) {
			String headUrl = JsonHelper.getString(response, "logo");
			activity.currentUser.setHeadUrl(headUrl);
		}
	}
}
