/*
 * Background thread that fetches the splash image. If the disk cache has no file for imageUrl, it
 * downloads the image first. It then decodes the image at screen width into splashBitmap and sends
 * message 1 to imageHandler so the view is updated on that handler's thread.
 */
package com.qualelio.taohomework.ui;

import com.qualelio.taohomework.HashDiskCache;
import com.qualelio.taohomework.util.AppUtils;

import java.io.File;

final class SplashLoadThread extends Thread {
	final SplashActivity activity;

	SplashLoadThread(SplashActivity splashActivity) {
		this.activity = splashActivity;
	}

	@Override
	public final void run() {
		HashDiskCache cache = new HashDiskCache();
		File file = cache.getFile(activity.imageUrl);
		if (!file.exists()) {
			activity.imageLoader.loadRemoteBitmap(activity.imageUrl);
		}
		// A failure while decoding sends no message, so the splash image view is never updated.
		try {
			activity.splashBitmap = activity.imageLoader.getBitmap(
					activity.imageUrl, AppUtils.getScreenWidth(activity));
			activity.imageHandler.sendEmptyMessage(1);
		} catch (Exception e) {
		}
	};
}
