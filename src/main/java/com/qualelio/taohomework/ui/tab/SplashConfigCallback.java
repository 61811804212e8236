/*
 * Copies the image_url, url and show_time fields of a response into userInfoPrefs under
 * loadingUrl, redirectUrl and showTime.
 */
package com.qualelio.taohomework.ui.tab;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

final class SplashConfigCallback implements StringCallback {

	SplashConfigCallback(TabAskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(String response) {
		String loadingUrl = JsonHelper.getString(response, "image_url");
		String redirectUrl = JsonHelper.getString(response, "url");
		String showTime = JsonHelper.getString(response, "show_time");
		// Each value is committed in its own synchronous edit, so the three writes land one after
		// another rather than as one batch.
		activity.userInfoPrefs.edit().putString("loadingUrl", loadingUrl).commit();
		activity.userInfoPrefs.edit().putString("redirectUrl", redirectUrl).commit();
		activity.userInfoPrefs.edit().putString("showTime", showTime).commit();
	}
	final TabAskActivity activity;
}
