/*
 * Stores the id returned by the mapping request sent at login in the login activity's preferences.
 */
package com.qualelio.taohomework.ui.account;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

final class AddMappingCallback implements StringCallback {
	final LoginSuccessCallback loginSuccessCallback;

	AddMappingCallback(LoginSuccessCallback loginSuccessCallback) {
		this.loginSuccessCallback = loginSuccessCallback;
	}

	@Override
	public final void onResponse(String response) {
		String id = JsonHelper.getString(response, "id");
		// commit writes synchronously, unlike apply.
		loginSuccessCallback.activity.prefs.edit().putString("delete_id", id).commit();
	}
}
