/*
 * Empties the login password field and hides its clear button, which the password text watcher can
 * show again.
 */
package com.qualelio.taohomework.ui.account;

import android.view.View;

final class ClearPasswordListener implements View.OnClickListener {
	final LoginActivity activity;

	ClearPasswordListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.pwdEditText.setText("");
		activity.deletePwdButton.setVisibility(View.GONE);
	}
}
