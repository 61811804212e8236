/*
 * Handler that, on any message, moves from the splash screen to the main activity whether or not
 * the splash image has loaded.
 */
package com.qualelio.taohomework.ui;

import android.os.Handler;
import android.os.Message;

final class SplashTimeoutHandler extends Handler {
	final SplashActivity activity;

	SplashTimeoutHandler(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		activity.startMainActivity();
	};
}
