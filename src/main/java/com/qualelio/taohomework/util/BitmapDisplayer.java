/*
 * Posted to the UI thread with a finished bitmap, it sets that bitmap on the view only while the
 * view still wants this request's URL.
 */
package com.qualelio.taohomework.util;

import android.graphics.Bitmap;

/**
 * 显示图片类.
 * 
 */
final class BitmapDisplayer implements Runnable {

	final ImageLoader imageLoader;

	public BitmapDisplayer(ImageLoader imgLoader, Bitmap b, PhotoToLoad p) {
		imageLoader = imgLoader;
		bitmap = b;
		photoToLoad = p;
	}

	Bitmap bitmap;
	PhotoToLoad photoToLoad;

	public void run() {
		if (imageLoader.isImageViewReused(photoToLoad)) {
			AppUtils.trace();
			return;
		}
		AppUtils.trace();
		// A null bitmap leaves whatever the view already shows.
		if (bitmap != null) {
			photoToLoad.imageView.setImageBitmap(bitmap);
		}
	}
}
