package com.qualelio.taohomework.util;

import android.graphics.Bitmap;

import com.squareup.picasso.aq;

/**
 * Crops the source to a circle, recycles the source, and returns the crop. x returns a fixed name.
 */
final class RoundTransformation implements aq {

	@Override
	public Bitmap b(Bitmap source) {
		Bitmap result = ImageUtil.cropToCircle(source);
		source.recycle();
		return result;
	}

	@Override
	public String x() {
		return "sRoundTransformation";
	}

}
