package com.qualelio.taohomework.ui.tab;

import android.view.View;

import com.qualelio.taohomework.ui.dialog.ImageViewerDialog;

final class ShowDialogClickListener implements View.OnClickListener {

	ShowDialogClickListener(TabAllHomeworkActivity activity, String imageUrl) {
		this.activity = activity;
		this.imageUrl = imageUrl;
	}

	/**
	 * Each click builds a new ImageViewerDialog for the image URL captured at bind time.
	 */
	@Override
	public final void onClick(View v) {
		new ImageViewerDialog(activity, imageUrl).show();
	}
	final TabAllHomeworkActivity activity;
	final String imageUrl;
}
