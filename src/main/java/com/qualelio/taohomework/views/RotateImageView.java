/*
 * Rotates a bitmap through a Matrix into a new filtered bitmap; for 90 degrees, a 64 by 48 source
 * comes back 48 by 64.
 */
package com.qualelio.taohomework.views;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/**
 * Turns a bitmap by the given degrees (the picture viewers' rotate buttons, the filter arrow).
 */
public class RotateImageView {

	public static Bitmap getRotateBitmap(Bitmap bitmap, float degrees) {
		Matrix m = new Matrix();
		m.postRotate(degrees);
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
	}
}
