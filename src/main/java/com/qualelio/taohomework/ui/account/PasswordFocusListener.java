/*
 * Records password-field focus in activity.pwdFocused and shows the password clear button only
 * while the field has focus and holds non-blank text.
 */
package com.qualelio.taohomework.ui.account;

import android.view.View;

/**
 * 获取到焦点监听器 pwdEditText.setOnFocusChangeListener 用户密码输入框
 * 
 */
final class PasswordFocusListener implements View.OnFocusChangeListener {
	final LoginActivity activity;

	PasswordFocusListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		activity.pwdFocused = hasFocus;
		if (hasFocus
				&& activity.pwdEditText.getText().toString().trim().length() != 0) {
			activity.deletePwdButton.setVisibility(View.VISIBLE);
		} else if (!hasFocus
				|| activity.pwdEditText.getText().toString().trim().length() == 0) {
			activity.deletePwdButton.setVisibility(View.GONE);
		}
	}
}
