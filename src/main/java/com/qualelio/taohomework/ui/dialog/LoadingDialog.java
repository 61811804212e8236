/*
 * Progress dialog that shows itself when created and swallows the exceptions that show, dismiss
 * and cancel raise when its window cannot be used.
 */
package com.qualelio.taohomework.ui.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.WindowManager;

import com.qualelio.taohomework.R;

public final class LoadingDialog extends ProgressDialog {

	public static ProgressDialog create(Context context) {
		return new LoadingDialog(context);
	}

	private LoadingDialog(Context context) {
		super(context);
		// The custom layout is set after show, so it replaces the content the progress dialog
		// builds while being shown.
		show();
		setContentView(R.layout.custom_progressdialog);
		setCancelable(true);
	}

	@Override
	public void show() {
		try {
			// A BadTokenException, raised when the window has no valid token, is swallowed and the
			// dialog simply stays hidden.
			super.show();
		} catch (WindowManager.BadTokenException e) {
		}
	}

	@Override
	public void dismiss() {
		try {
			// An IllegalArgumentException, as when the window is no longer attached, is ignored.
			super.dismiss();
		} catch (IllegalArgumentException e) {
		}
	}

	@Override
	public void cancel() {
		try {
			super.cancel();
		} catch (IllegalArgumentException e) {
		}
	}

}
