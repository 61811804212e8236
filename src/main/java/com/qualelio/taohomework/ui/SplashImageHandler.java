/*
 * Puts the bitmap loaded by SplashLoadThread into the splash image view on this handler's thread.
 * Any exception is swallowed.
 */
package com.qualelio.taohomework.ui;

import android.os.Handler;
import android.os.Message;

final class SplashImageHandler extends Handler {
	final SplashActivity activity;

	SplashImageHandler(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		try {
			activity.splashImageView.setImageBitmap(activity.splashBitmap);
		} catch (Exception e) {
		}
	};
}
