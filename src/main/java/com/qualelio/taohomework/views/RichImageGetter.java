/*
 * Answers every picture source with no drawable, so Html never loads pictures while parsing rich
 * text; the constructor keeps nothing.
 */
package com.qualelio.taohomework.views;

import android.graphics.drawable.Drawable;
import android.text.Html;

/**
 * Pictures in rich text are not fetched inline: returning null lets Html show its own placeholder.
 */
final class RichImageGetter implements Html.ImageGetter {

	RichImageGetter(RichTextView owner, RichTextView view) {
	}

	@Override
	public Drawable getDrawable(String source) {
		return null;
	}
}
