/*
 * A clickable span bound to one picture url; each tap builds a new ImageViewerDialog on the
 * owner's activity and shows it.
 */
package com.qualelio.taohomework.views;

import android.text.style.ClickableSpan;
import android.view.View;

import com.qualelio.taohomework.ui.dialog.ImageViewerDialog;

/**
 * Marks a picture in rich text; a tap opens it in the image viewer.
 */
final class RichImageSpan extends ClickableSpan {
	final RichTextView owner;
	final String url;

	RichImageSpan(RichTextView owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public void onClick(View widget) {
		new ImageViewerDialog(owner.mActivity, url).show();
	}
}
