/*
 * Keeps the account delete button in step with the text as it is edited.
 */
package com.qualelio.taohomework.ui.account;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class UsernameTextWatcher implements TextWatcher {
	final LoginActivity activity;

	UsernameTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Blank or whitespace-only text hides the button. Other text shows it only while
		// accountFocused is true, and otherwise leaves it unchanged.
		if (s.toString().trim().length() == 0) {
			activity.deleteAccountButton.setVisibility(View.GONE);
		} else if (activity.accountFocused) {
			activity.deleteAccountButton.setVisibility(View.VISIBLE);
		}
	}
}
