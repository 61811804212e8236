/*
 * Highlights the icon beside the login account or password field when that field gains focus, and
 * asks the input method to show the keyboard. It restores the inactive icon when focus leaves. It
 * reads LoginActivity's package-level fields directly, so those must be bound before focus events
 * arrive.
 */
package com.qualelio.taohomework.ui.account;

import android.view.View;

import com.qualelio.taohomework.R;

/**
 * 输入框获取FOCUS监听器 pwdET/accountET
 * 
 */
final class InputFocusListener implements
		View.OnFocusChangeListener {
	final LoginActivity activity;

	InputFocusListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.pwdET:// 用户密码输入框
			if (hasFocus) {
				// Shows the keyboard for this field's window, with flags 0.
				activity.inputMethodManager.showSoftInputFromInputMethod(
						v.getWindowToken(), 0);
				// The active drawable marks the focused field; the inactive drawable is restored
				// in the other branch.
				activity.pwdIcon.setBackgroundResource(R.drawable.tzy_reg_input);
			} else {
				activity.pwdIcon
						.setBackgroundResource(R.drawable.tzy_reg_input_unact);
			}
			break;

		case R.id.accountET:// 用户名输入框
			if (hasFocus) {
				activity.inputMethodManager.showSoftInputFromInputMethod(
						v.getWindowToken(), 0);
				activity.accountIcon
						.setBackgroundResource(R.drawable.tzy_reg_input);
			} else {
				activity.accountIcon
						.setBackgroundResource(R.drawable.tzy_reg_input_unact);
			}
			break;
		}
	}
}
