/*
 * Click listener that finishes the given QrCodeActivity, closing that screen.
 */
package com.qualelio.taohomework.ui;

import android.view.View;

final class QrCodeCloseListener implements View.OnClickListener {
	final QrCodeActivity activity;

	QrCodeCloseListener(QrCodeActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
