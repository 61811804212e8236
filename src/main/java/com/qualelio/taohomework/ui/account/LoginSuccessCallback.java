/*
 * Handles the login reply. It closes the progress dialog and records the status on the login
 * activity. On success it saves the user's id, registers the push mapping and leaves the login
 * screen.
 */
package com.qualelio.taohomework.ui.account;

import android.app.ProgressDialog;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.ui.tab.MainActivity;
import com.qualelio.taohomework.util.HttpClientHelper;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.HashMap;
import java.util.Map;

final class LoginSuccessCallback implements StringCallback {
	final LoginActivity activity;
	final ProgressDialog progressDialog;

	LoginSuccessCallback(LoginActivity activity, ProgressDialog progressDialog) {
		this.activity = activity;
		this.progressDialog = progressDialog;
	}

	@Override
	public final void onResponse(String response) {
		progressDialog.dismiss();
		// Status 0 means success; for any other status nothing else happens beyond this and the
		// dismissal.
		activity.loginResult = JsonHelper.getInt(response, "status");
		if (activity.loginResult == 0) {
			String info = JsonHelper.getString(response, "info");
			String qualelioId = JsonHelper.getString(info, "u_qualelio_id");
			// The id is committed before it is read back below, so qualelioUserId holds the value just
			// stored.
			activity.prefs.edit().putString("qualelio_userId", qualelioId).commit();
			String user_id = activity.prefs.getString("app_userId", "false");
			String channel_id = activity.prefs.getString("app_channelId", "false");
			String qualelioUserId = activity.prefs.getString("qualelio_userId", "false");
			// "false" is the default that marks a missing preference, so the mapping request goes
			// out only when all three ids are stored.
			if (!user_id.equals("false") && !channel_id.equals("false") && !qualelioUserId.equals("false")) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("app_userId", user_id);
				params.put("app_channelId", channel_id);
				params.put("qualelio_userId", qualelioUserId);
				HttpClientHelper.post("https://api.app-service.example?method=zuoye.msg.addMapping", params, activity, new AddMappingCallback(this));
			}
			// When the login was opened from a tab, the main tab host switches to index 4 instead
			// of finishing the activity.
			if (LoginActivity.fromTab == 1) {
				MainActivity.tabHost.setCurrentTab(4);
			} else {
				activity.finish();
			}
		}
	}
}
