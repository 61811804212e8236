/*
 * Click listener that opens an ImageViewerDialog for one answer image URL. The dialog is built on
 * the activity's parent rather than on the activity itself.
 */
package com.qualelio.taohomework.ui;

import android.view.View;

import com.qualelio.taohomework.ui.dialog.ImageViewerDialog;

final class TAAnswersImageClickListener implements View.OnClickListener {
	final TAAnswersActivity activity;
	final String imageUrl;
	
	TAAnswersImageClickListener(TAAnswersActivity activity, String imageUrl) {
		this.activity = activity;
		this.imageUrl = imageUrl;
	}
	
	@Override
	public final void onClick(View v) {
		ImageViewerDialog dialog = new ImageViewerDialog(activity.getParent(), imageUrl);
		dialog.show();
	}
}
