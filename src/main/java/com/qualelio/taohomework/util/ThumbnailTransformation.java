package com.qualelio.taohomework.util;

import android.graphics.Bitmap;

import com.squareup.picasso.aq;

/**
 * Returns the source unchanged. x returns its own fixed name.
 */
final class ThumbnailTransformation implements aq {

	@Override
	public Bitmap b(Bitmap source) {
		return source;
	}

	@Override
	public String x() {
		return "sThumbnailTransformation";
	}

}
