/*
 * Shows web images in ImageViews using a shared memory cache, a disk cache and a five-thread
 * PriorityExecutor. displayImage records the URL each view now wants, then either draws a cached
 * bitmap at once, cropped to a circle or cut to a thumbnail per the type, or queues a
 * PhotoLoadTask. That task reads the disk cache, then the network, and passes its result to a
 * BitmapDisplayer on the UI thread. isImageViewReused lets both paths drop results for a view
 * rebound to another URL.
 */
package com.qualelio.taohomework.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import com.qualelio.taohomework.DiskCache;
import com.qualelio.taohomework.HashDiskCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;

public final class ImageLoader {

	/** 内存图片缓存. */
	static MemoryCache memoryCache = new MemoryCache();

	/**
	 * Holds screen-width-scaled bitmaps, shared by every loader and capped at three tenths of the
	 * maximum heap.
	 */
	private static MemoryCache largeMemoryCache = new MemoryCache((byte) 0);

	/** 硬盘文件缓存. */
	private DiskCache fileCache;

	/**
	 * 存储所有imageView的map，
	 * 可能存在的情况有：在LisView中，两个image View正在获取同一个图片
	 * 必须记住
	 */
	private Map imageViews = Collections
			.synchronizedMap(new WeakHashMap<ImageView, String>());

	/** 管理图片加载线程的线程池. */
	private static ExecutorService executor = new PriorityExecutor();

	/** 当前Activity. */
	Activity mActivity;

	/** 显示图片的类型 0: 圆图; 1: 缩略图; -1: 原图. */
	int displayType = -1;

	/**
	 * 构造函数.
	 * 
	 * @param activity
	 *            当前Activity
	 */
	public ImageLoader(Activity activity) {
		mActivity = activity;
		fileCache = new HashDiskCache();
	}

	/**
	 * 显示图片.
	 * 
	 * @param url
	 *            图片的地址
	 * @param imageView
	 *            显示图片的控件
	 * @param type
	 *            显示的图片类型 0: 圆图; 1为缩略图，其他的为原图
	 * @param isResetToDefault
	 *            设置一份默认值
	 */
	public final void displayImage(String url, ImageView imageView, int type,
			boolean isResetToDefault) {
		// 按照需要设置默认值
		if (isResetToDefault) {
			imageView.setImageResource(android.R.color.transparent);
		}
		// 要显示的Url和要显示的ImageView
		imageViews.put(imageView, url);
		// displayType is one field on the loader. A queued task keeps the value it had when queued,
		// and it is set back to -1 after each display.
		displayType = type;
		AppUtils.trace();
		// 尝试获取图片
		Bitmap bitmap = memoryCache.get(url);
		// 缓存中存在图片
		if (bitmap != null) {
			// 放到对应的view上面
			Bitmap dispBitmap = bitmap;
			// 如果是显示圆形图片
			if (displayType == 0) {
				// 裁剪成圆形
				dispBitmap = cropToCircle(dispBitmap);
			}
			// 如果是缩略图
			if (displayType == 1) {
				dispBitmap = toThumbnail(dispBitmap);
			}
			// Cache hits are drawn right away on the calling thread, so this call belongs on the
			// UI thread.
			imageView.setImageBitmap(dispBitmap);
			// 设置默认显示
			displayType = -1;
		} else {
			// 否则需要将消息放到队列中
			AppUtils.trace();
			PhotoToLoad p = new PhotoToLoad(url, imageView);
			// The pool is static, so requests from every loader compete for the same five threads.
			executor.submit(new PhotoLoadTask(this, p));
		}

	}

	/**
	 * Returns the large cached bitmap, else decodes the URL's disk-cache file sampled to maxWidth
	 * and caches it; null when nothing decodes.
	 */
	public Bitmap getBitmap(String url, int maxWidth) {
		Bitmap bmp = largeMemoryCache.get(url);
		if (bmp == null) {
			bmp = ImageUtil.decodeSampledPath(fileCache.keyToPath(url),
					maxWidth);
			if (bmp != null) {
				largeMemoryCache.put(url, bmp);
			}
		}
		return bmp;
	}

	/**
	 * 加载本地图片.
	 * 
	 * @param url
	 *            图片的地址
	 */
	public final Bitmap loadLocalBitmap(String url) {
		Bitmap bitmap = null;
		// Only the disk cache is read here, and decodeFile downsamples the result.
		File f = fileCache.getFile(url);
		if (f != null && f.exists()) { // 如果文件存在
			// 从SD卡解码
			bitmap = decodeFile(f);
		}
		if (bitmap == null) {
			AppUtils.trace();
		}
		return bitmap;
	}

	/**
	 * 下载远程图片.
	 * 
	 * @param url
	 *            图片的地址
	 */
	public final Bitmap loadRemoteBitmap(String url) {
		Bitmap bitmap = null;
		// 从网络下载到对应的缓存文件
		File f = fileCache.getFile(url);
		// Any failure, such as a timeout or a malformed URL, is traced and yields null.
		try {
			// from web
			URL imageUrl = new URL(url);
			HttpURLConnection conn = (HttpURLConnection) imageUrl
					.openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setInstanceFollowRedirects(true);
			// Both streams are closed before the file is decoded, and the connection is closed in
			// every case.
			try (InputStream is = conn.getInputStream(); OutputStream os = new FileOutputStream(f)) {
				copyStream(is, os);
			} finally {
				conn.disconnect();
			}
			bitmap = decodeFile(f);
			// 放入大图缓存中
			Bitmap original = ImageUtil.decodeScaledFile(f);
			if (original != null) {
				largeMemoryCache.put(url, original);
			}
		} catch (Exception ex) {
			AppUtils.trace();
		}
		return bitmap;
	}

	/**
	 * decode文件.
	 * 
	 * @param f
	 *            文件
	 * @return 解码后的Bitmap
	 */
	public static Bitmap decodeFile(File f) {
		Bitmap b = null;
		try {
			// Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			try (FileInputStream in = new FileInputStream(f)) {
				BitmapFactory.decodeStream(in, null, o);
			}

			// The new size we want to scale to
			final int REQUIRED_SIZE = 100;

			// Find the correct scale value. It should be the power of 2.
			int width_tmp = o.outWidth, height_tmp = o.outHeight;
			// Halves while both halves stay at least 100: for 800x600, 400x300 and 200x150 pass,
			// then 75 falls short, so scale is 4 and it decodes at 200x150. An image under 200 on
			// either side keeps scale 1.
			int scale = 1;
			while (true) {
				if (width_tmp / 2 < REQUIRED_SIZE
						|| height_tmp / 2 < REQUIRED_SIZE) {
					break;
				}
				width_tmp /= 2;
				height_tmp /= 2;
				scale *= 2;
			}

			// Decode with inSampleSize
			BitmapFactory.Options o2 = new BitmapFactory.Options();
			o2.inSampleSize = scale;
			try (FileInputStream in = new FileInputStream(f)) {
				b = BitmapFactory.decodeStream(in, null, o2);
			}
		} catch (IOException e) {
		}
		return b;
	}

	/**
	 * 防止同一个ImageView，请求多次去加载不同的Image.
	 * 
	 * @param photoToLoad
	 *            图片Object
	 * @return 是否被重新使用
	 */
	final boolean isImageViewReused(PhotoToLoad photoToLoad) {
		// Any URL other than the one the view last asked for, or none at all, counts as reused.
		String tag = (String) imageViews.get(photoToLoad.imageView);
		if (tag == null || !tag.equals(photoToLoad.url)) {
			AppUtils.trace();
			return true;
		}
		return false;
	}

	/**
	 * 拷贝文件流.
	 * 
	 * @param is
	 *            File InputStream
	 * @param os
	 *            File OutputStream
	 */
	private static void copyStream(InputStream is, OutputStream os) {
		// Copies in 1 KiB chunks until read returns -1; any exception ends the copy quietly, and
		// the caller goes on to decode whatever was written.
		final int buffer_size = 1024;
		try {
			byte[] bytes = new byte[buffer_size];
			for (;;) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1) {
					break;
				}
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) {
			// 忽略错误
		}
	}

	/**
	 * 裁剪成圆形.
	 * 
	 * @param targetImage
	 *            待裁切的图片
	 * @return 裁剪后的图片
	 */
	public static Bitmap cropToCircle(Bitmap targetImage) {
		int width = targetImage.getWidth();
		int height = targetImage.getHeight();
		int left, top, right, bottom;
		float roundPx;

		// A tall source uses its top square and a wide one its centred square: 200x100 gives clip
		// 50, source columns 50 to 150, a 100x100 output and radius 50, so the rounded rectangle
		// is a full circle. The halvings are integer divisions, so an odd side drops its half
		// pixel.
		if (width <= height) {
			roundPx = width / 2;

			left = 0;
			top = 0;
			right = width;
			bottom = width;

			height = width;
		} else {
			roundPx = height / 2;
			float clip = (width - height) / 2;

			left = (int) clip;
			right = (int) (width - clip);
			top = 0;
			bottom = height;
			width = height;
		}

		Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

		final Canvas canvas = new Canvas(output);

		final Paint paint = new Paint();
		final Rect srcRect = new Rect(left, top, right, bottom);
		final Rect dstRect = new Rect(0, 0, width, height);
		final RectF dstRectF = new RectF(dstRect);

		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);
		// The round shape is drawn first; SRC_IN then keeps the photo only where that shape has
		// alpha.
		canvas.drawRoundRect(dstRectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(targetImage, srcRect, dstRect, paint);

		return output;
	}
	
	/**
	 * Fits a source into a 180x180 canvas without scaling: each axis is either centred with
	 * transparent margins or cropped from the middle. For 300x120, srcLeft is 60 and dstTop is 30,
	 * so source (60,0,240,120) is drawn into (0,30,180,150).
	 */
	static Bitmap toThumbnail(Bitmap target) {
		int imgHeight = 180;
		int imgWidth = 180;

		int targetWidth = target.getWidth();
		int targetHeight = target.getHeight();

		Bitmap dst = Bitmap.createBitmap(imgWidth, imgHeight, Bitmap.Config.ARGB_8888);
		final Canvas canvas = new Canvas(dst);
		int dstTop = 0, dstLeft = 0;
		int srcTop = 0, srcLeft = 0;

		if (imgWidth >= targetWidth) {
			dstLeft = (imgWidth - targetWidth) / 2;
			imgWidth = targetWidth;
		} else {
			srcLeft = (targetWidth - imgWidth) / 2;
			targetWidth = imgWidth;
		}

		if (imgHeight >= targetHeight) {
			dstTop = (imgHeight - targetHeight) / 2;
			imgHeight = targetHeight;
		} else {
			srcTop = (targetHeight - imgHeight) / 2;
			targetHeight = imgHeight;
		}

		final Paint paint = new Paint();
		final Rect dstRect = new Rect(dstLeft, dstTop, dstLeft + imgWidth,
				dstTop + imgHeight);
		final Rect srcRect = new Rect(srcLeft, srcTop, srcLeft + imgWidth,
				srcTop + imgHeight);
		final RectF dstRectF = new RectF(dstRect);
		final int roundCornerSize = 1;

		paint.setAntiAlias(true);

		canvas.drawARGB(0, 0, 0, 0);

		// Any opaque colour serves, as SRC_IN uses only the shape's alpha; a radius of 1 barely
		// rounds the corners.
		paint.setColor(0xff424242);
		canvas.drawRoundRect(dstRectF, roundCornerSize, roundCornerSize, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(target, srcRect, dstRect, paint);

		// The input is not recycled: callers pass the bitmap that the memory cache still holds.

		return dst;
	}
}
