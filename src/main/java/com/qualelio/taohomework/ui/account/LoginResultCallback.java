/*
 * Handles the server reply to a manual login. It closes the progress dialog and copies "status"
 * into the activity's loginResult. On status 0 it saves the user id from the nested "info" object.
 * If the stored app ids are also present, it registers a mapping whose reply MappingCallback
 * handles. It then leaves the login screen. A non-zero status leaves the activity open, and
 * nothing is shown here.
 */
package com.qualelio.taohomework.ui.account;

import android.app.ProgressDialog;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.ui.tab.MainActivity;
import com.qualelio.taohomework.util.HttpClientHelper;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.HashMap;
import java.util.Map;

final class LoginResultCallback implements StringCallback {
	final LoginActivity activity;
	final ProgressDialog progressDialog;

	LoginResultCallback(LoginActivity activity, ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public final void onResponse(String response) {
		// An IllegalArgumentException from dismiss is ignored so the reply is still handled, for
		// example when the dialog's window has already gone.
		try {
			progressDialog.dismiss();
		} catch (IllegalArgumentException e) {

		}
		activity.loginResult = JsonHelper.getInt(response, "status");
		if (activity.loginResult == 0) {
			// "info" is itself a JSON string; the id is read from it with a second lookup.
			String info = JsonHelper.getString(response, "info");
			String qualelioId = JsonHelper.getString(info, "u_qualelio_id");
			activity.prefs.edit().putString("qualelio_userId", qualelioId).commit();
			// "false" is the default for a missing key, and the mapping is posted only when none
			// of the three values equals it.
			String app_userId = activity.prefs.getString("app_userId", "false");
			String app_channelId = activity.prefs.getString("app_channelId",
					"false");
			String qualelio_userId = activity.prefs.getString("qualelio_userId",
					"false");
			if (!app_userId.equals("false") && !app_channelId.equals("false")
					&& !qualelio_userId.equals("false")) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("app_userId", app_userId);
				params.put("app_channelId", app_channelId);
				params.put("qualelio_userId", qualelio_userId);
				HttpClientHelper.post(
						"https://api.service.example?method=zuoye.msg.addMapping",
						params, activity, new MappingCallback(this));
			}
			// With fromTab 1 the shared tab host switches to tab 4 and this activity stays open.
			// Otherwise it finishes.
			if (LoginActivity.fromTab == 1) {
				MainActivity.tabHost.setCurrentTab(4);
			} else {
				activity.finish();
			}
		}
	}
}
