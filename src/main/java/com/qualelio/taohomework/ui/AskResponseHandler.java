/*
 * Handles the server reply to posting a question from AskActivity by reading its integer "status".
 * Status 0 shows a success dialog. Status 10003 opens LoginActivity for a result with request code
 * 3000. Any other status does nothing.
 */
package com.qualelio.taohomework.ui;

import android.content.Intent;
import android.view.WindowManager;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.ui.account.LoginActivity;
import com.qualelio.taohomework.util.JsonHelper;

final class AskResponseHandler implements StringCallback {
	final AskActivity activity;

	AskResponseHandler(AskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(final String result) {

		int status = JsonHelper.getInt(result, "status");

		if (status == 0) {
			try {
				AskSuccessDialog askSuccessDialog = new AskSuccessDialog(
						activity);
				askSuccessDialog.show();
			} catch (WindowManager.BadTokenException e) {
			}
		} else if (status == 10003) {
			Intent intent = new Intent(activity, LoginActivity.class);
			LoginActivity.fromTab = 2;
			activity.startActivityForResult(intent, 3000);
		}
	}
}
