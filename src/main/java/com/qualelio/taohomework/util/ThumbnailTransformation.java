package com.qualelio.taohomework.util;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Returns the source unchanged. key returns its own fixed name.
 */
final class ThumbnailTransformation implements Transformation {

	@Override
	public Bitmap transform(Bitmap source) {
		return source;
	}

	@Override
	public String key() {
		return "sThumbnailTransformation";
	}

}
