package com.qualelio.taohomework.ui.tab;

import android.view.View;

import com.qualelio.taohomework.ui.dialog.ImageViewerDialog;

final class ShowDialogClickListener implements View.OnClickListener {

	ShowDialogClickListener(TabAllHomeworkActivity activity, String title) {
		this.activity = activity;
		this.title = title;
	}

	/**
	 * Each click builds a new ImageViewerDialog for the title captured at bind time.
	 */
	@Override
	public final void onClick(View v) {
		new ImageViewerDialog(activity, title).show();
	}
	final TabAllHomeworkActivity activity;
	final String title;
}
