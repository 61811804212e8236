/*
 * Decides the next splash step on any message; the message contents are not read. When both
 * imageUrl and imagePath on the activity are non-empty it shows the splash image. Otherwise it
 * goes straight to the main activity.
 */
package com.qualelio.taohomework.ui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

final class SplashHandler extends Handler {
	final SplashActivity activity;

	SplashHandler(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (!TextUtils.isEmpty(activity.imageUrl) && !TextUtils.isEmpty(activity.imagePath))
			SplashActivity.showSplashImage(activity);
		else
			activity.startMainActivity();
	};
}
