/*
 * The delete button is hidden straight after the field is emptied, since there is nothing left for
 * it to clear.
 */
package com.qualelio.taohomework.ui.account;

import android.view.View;

/**
 * 清空用户名输入框
 */
final class ClearUsernameListener implements View.OnClickListener {
	final LoginActivity activity;

	ClearUsernameListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.accountEditText.setText("");
		activity.deleteAccountButton.setVisibility(View.GONE);
	}
}
