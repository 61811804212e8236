/*
 * Click listener that opens an ImageViewerDialog for one answer's picture, built on the adapter's
 * details activity. The adapter attaches it only to rows whose "a_pic" is non-empty.
 */
package com.qualelio.taohomework.ui;

import android.view.View;

import com.qualelio.taohomework.ui.dialog.ImageViewerDialog;

final class TAQuestionAnswerImageClickListener implements View.OnClickListener {
	final TAQuestionAnswersAdapter owner;
	final String imageUrl;
	
	TAQuestionAnswerImageClickListener(TAQuestionAnswersAdapter owner, String imageUrl) {
		this.owner = owner;
		this.imageUrl = imageUrl;
	}

	@Override
	public final void onClick(View v) {
		ImageViewerDialog dialog = new ImageViewerDialog(owner.activity, imageUrl);
		dialog.show();
	}
}
