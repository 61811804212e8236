/*
 * Saves the "id" field of the mapping reply in the login activity's preferences under "delete_id",
 * reaching them through the LoginResultCallback that created it.
 */
package com.qualelio.taohomework.ui.account;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

final class MappingCallback implements StringCallback {
	final LoginResultCallback loginCallback;

	MappingCallback(LoginResultCallback loginResultCallback) {
		this.loginCallback = loginResultCallback;
	}

	@Override
	public final void onResponse(String response) {
		String id = JsonHelper.getString(response, "id");
		loginCallback.activity.prefs.edit().putString("delete_id", id)
				.commit();
	}
}
