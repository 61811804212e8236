/*
 * Opens the question's picture in an ImageViewerDialog only when the question image view holds a
 * BitmapDrawable with a non-null bitmap; any other drawable does nothing. The dialog is given the
 * questionPic URL, not the displayed bitmap.
 */
package com.qualelio.taohomework.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.qualelio.taohomework.ui.dialog.ImageViewerDialog;

final class TAQuestionImageClickListener implements View.OnClickListener {
	final TAQuestionDetailsActivity activity;

	TAQuestionImageClickListener(TAQuestionDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (activity.questionImageView.getDrawable() instanceof BitmapDrawable) {
			BitmapDrawable bd = (BitmapDrawable) activity.questionImageView
					.getDrawable();
			Bitmap b = (bd == null ? null : bd.getBitmap());
			if (b != null) {
				ImageViewerDialog imageViewerDialog = new ImageViewerDialog(
						activity, activity.questionPic);
				imageViewerDialog.show();
			}
		}
	}
}
