package com.qualelio.taohomework.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

/**
 * Opens the system's crop screen on a picture; the cropped picture is written to the given file.
 */
public final class ImageCropper {

	private static final int REQUEST_CROP = 1002;

	public static void startCrop(Activity activity, Uri uri, File output, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("scale", true);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(output));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("return-data", false);
		activity.startActivityForResult(intent, requestCode);
	}

	public void cropImage(Activity activity, Uri uri, File output, int requestCode) {
		startCrop(activity, uri, output, requestCode);
	}

	public void cropImage(Activity activity, Uri uri, File output) {
		startCrop(activity, uri, output, REQUEST_CROP);
	}

	public void crop(Activity activity, Uri uri, File output, int requestCode) {
		startCrop(activity, uri, output, requestCode);
	}
}
