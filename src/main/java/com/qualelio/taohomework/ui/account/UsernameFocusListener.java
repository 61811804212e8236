/*
 * Shows the login account field's delete button only while that field has focus and holds
 * non-blank text.
 */
package com.qualelio.taohomework.ui.account;

import android.view.View;

final class UsernameFocusListener implements View.OnFocusChangeListener {
	final LoginActivity activity;

	UsernameFocusListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		// Recorded first so that UsernameTextWatcher, which checks accountFocused, sees the same
		// state.
		activity.accountFocused = hasFocus;
		if (hasFocus && activity.accountEditText.getText().toString().trim().length() != 0) {
			activity.deleteAccountButton.setVisibility(View.VISIBLE);
		} else if (!hasFocus || activity.accountEditText.getText().toString().trim().length() == 0) {
			activity.deleteAccountButton.setVisibility(View.GONE);
		}
	}
}
