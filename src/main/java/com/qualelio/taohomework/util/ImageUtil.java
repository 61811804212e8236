/*
 * Sets up one Picasso instance backed by ImageDownloader, shows images through either Picasso or
 * ImageLoader, and decodes image files at several sizes. init must run once before any
 * Picasso-based call, and it also records the screen width that decodeScaledFile uses.
 * thumbnailCache is shared with ImageDownloader for full-size decodes.
 */
package com.qualelio.taohomework.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;
import android.widget.ImageView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;
import com.qualelio.taohomework.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public final class ImageUtil {
	private static Picasso picasso = null;
	private static int screenWidth;
	/**
	 * Full-size bitmaps keyed by the stripped URL, filled by ImageDownloader and capped at three
	 * tenths of the heap.
	 */
	static MemoryCache thumbnailCache = new MemoryCache((byte) 0);

	public static void init(Context context) {
		// A second call throws IllegalStateException instead of replacing the instance.
		if (picasso != null) {
			throw new IllegalStateException("can not init more than one time");
		}
		ImageDownloader downloader = new ImageDownloader(context);
		picasso = new Picasso.Builder(context).downloader(downloader).build();
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(displayMetrics);
		screenWidth = displayMetrics.widthPixels;
	}
	private static final Transformation sRoundTransformation = new RoundTransformation();
	private static final Transformation sThumbnailTransformation = new ThumbnailTransformation();
	
	public static void displayImage(ImageView view, String url) {
		// The default head image stays in place when the URL is rejected, or until Picasso
		// delivers.
		view.setImageResource(R.drawable.tzy_head_default_100);

		if (!isValidUrl(url)) {
			return;
		}

		// fit() scales to the view's size, and the round transformation recycles its input after
		// cropping.
		picasso.load(url).transform(sRoundTransformation).fit().into(view);

	}
	public static void displayRoundImage(Activity act, ImageView view, String url) {
		view.setImageResource(R.drawable.tzy_head_default_100);

		if (!isValidUrl(url)) {
			return;
		}

		// A new ImageLoader per call still shares the static caches and pool; type 0 crops to a
		// circle.
		ImageLoader imageLoader = new ImageLoader(act);
		imageLoader.displayImage(url, view, 0, true);
		
	}

	
	private static boolean isValidUrl(String url) {
		// Empty or null URLs and the default avatar path both count as no image.
		return !TextUtils.isEmpty(url)
				&& !(url.endsWith("/style/images/app_avt/00.jpg"));
	}

	public static void displayPlainImage(Activity act, ImageView view,
			String url) {
		ImageLoader imageLoader = new ImageLoader(act);
		imageLoader.displayImage(url, view, -1, true);
	}

	/** The original picture through Picasso; callback hears when it is shown or has failed. */
	public static void displayPlainImage(ImageView view, String url, Callback callback) {
		picasso.load(url).into(view, callback);
	}

	/**
	 * Same two-pass decode as ImageLoader.decodeFile: power-of-two sampling until another halving
	 * would take a side below 100.
	 */
	public static Bitmap decodeSampledFile(File f) {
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

	public static Bitmap decodeFileOriginal(File f) {
		Bitmap b = null;
		try {
			// Decodes at full size; a missing file is traced and yields null.
			b = BitmapFactory.decodeStream(new FileInputStream(f));
		} catch (FileNotFoundException e) {
			AppUtils.trace();
		}
		return b;
	}

	public static Bitmap decodeScaledFile(File f) {
		// Before init, screenWidth is 0, so decodeSampledPath applies no sampling.
		int maxWidth = screenWidth;
		return decodeSampledPath(f.getPath(), maxWidth);
	}

	public static Bitmap decodeSampledPath(String path, int maxWidth) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inTempStorage = new byte[16 * 1024];
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false;
		if (maxWidth > 0) {
			// The sample size is the integer width ratio plus one: 1080 wide at 720 gives 2, 1440
			// gives 3 and 500 gives 1; a maxWidth of 0 or less leaves sampling off.
			options.inSampleSize = options.outWidth / maxWidth + 1;
		}
		Bitmap bmp = null;
		try {
			// Decode errors raised as exceptions are traced and give null.
			bmp = BitmapFactory.decodeFile(path, options);
		} catch (Exception e) {
			AppUtils.trace();
		}
		return bmp;
	}

	/**
	 * Identical to ImageLoader.cropToCircle: a wide source is cut to its centred square and a tall
	 * one to its top square, then masked by a circle of half the side.
	 */
	public static Bitmap cropToCircle(Bitmap targetImage) {
		int width = targetImage.getWidth();
		int height = targetImage.getHeight();
		int left, top, right, bottom;
		float roundPx;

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
		canvas.drawRoundRect(dstRectF, roundPx, roundPx, paint);

		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(targetImage, srcRect, dstRect, paint);

		return output;
	}
}
