package com.qualelio.taohomework.util;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Crops the source to a circle, recycles the source, and returns the crop. key returns a fixed name.
 */
final class RoundTransformation implements Transformation {

	@Override
	public Bitmap transform(Bitmap source) {
		Bitmap result = ImageUtil.cropToCircle(source);
		source.recycle();
		return result;
	}

	@Override
	public String key() {
		return "sRoundTransformation";
	}

}
