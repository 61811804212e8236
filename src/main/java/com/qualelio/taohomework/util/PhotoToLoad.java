package com.qualelio.taohomework.util;

import android.widget.ImageView;

/**
 * 代表一个单一的要加载的图像
 * 
 */
final class PhotoToLoad {
	/** 要下载图片的地址. */
	public String url;
	/** 显示该图片的imageView. */
	public ImageView imageView;

	/**
	 * 初始化构造函数.
	 * 
	 * @param u
	 *            url
	 * @param i
	 *            要显示的图片
	 */
	public PhotoToLoad(String u, ImageView i) {
		// Pairs a URL with its target view, so tasks can check whether the view still wants this
		// URL.
		url = u;
		imageView = i;
	}
}
