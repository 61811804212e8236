package com.qualelio.taohomework.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.settings.AppPreferences;

/**
 * 从网络获取图片并存放到SD卡中，并显示.
 */
final class PhotoLoadTask implements Runnable {
	/** 开始的时间. */
	long startTime;

	/** 图片加载对象. */
	final ImageLoader imageLoader;

	/** 要装载显示的图片. */
	PhotoToLoad photoToLoad;

	/** The display type asked for with this request. */
	final int displayType;

	/**
	 * 构造函数.
	 * 
	 * @param loader
	 *            图片加载对象
	 * @param photo
	 *            要装载显示的图片
	 */
	PhotoLoadTask(ImageLoader loader, PhotoToLoad photo) {
		imageLoader = loader;
		photoToLoad = photo;
		displayType = loader.displayType;
		// RunnableComparator uses this creation time to run newer requests first.
		startTime = System.currentTimeMillis();
	}

	/**
	 * 执行装载.
	 */
	public final void run() {
		AppUtils.trace();
		// Checked before loading, so no work is done for a view that has already been rebound.
		if (imageLoader.isImageViewReused(photoToLoad)) {
			return;
		}
		// 首先从本地装载
		Bitmap bmp = imageLoader.loadLocalBitmap(photoToLoad.url);
		boolean textOnly = bmp == null && AppPreferences.isTextOnlyMode(imageLoader.mActivity);
		// 如果本地没有的话，尝试从网络上获取
		if (bmp == null) {
			// In text-only mode nothing is downloaded. A bundled default image is shown instead,
			// and not cached under the URL, so that the picture is fetched once on wifi.
			if (textOnly) {
				bmp = BitmapFactory.decodeResource(
						imageLoader.mActivity.getResources(),
						R.drawable.ic_default_question);
			} else {
				bmp = imageLoader.loadRemoteBitmap(photoToLoad.url);
			}
		}
		// 放入缓存中
		if (!textOnly) {
			ImageLoader.memoryCache.put(photoToLoad.url, bmp);
		}
		// Checked again after loading because the view may have been rebound meanwhile. A loaded bitmap
		// stays cached either way.
		if (imageLoader.isImageViewReused(photoToLoad)) {
			return;
		}
		// 切面图
		Bitmap dispBitmap = bmp;
		// 如果是显示圆形图片
		if (displayType == 0) {
			// The display type is the one the loader had when the task was queued.
			dispBitmap = ImageLoader.cropToCircle(bmp);
		}
		// 如果是缩略图
		if (displayType == 1) {
			dispBitmap = ImageLoader.toThumbnail(bmp);
		}
		imageLoader.displayType = -1;
		// 使用runnable来显示
		BitmapDisplayer bd = new BitmapDisplayer(imageLoader, dispBitmap,
				photoToLoad);
		// Views may only be touched on the UI thread.
		imageLoader.mActivity.runOnUiThread(bd);
	}
}
