package com.qualelio.taohomework.ui.account;

import com.qualelio.taohomework.StringCallback;

/**
 * Writes the returned text unchanged into the activity's sex field and the current user.
 */
final class SexTextSetter implements StringCallback {
	final EditInfoMainActivity activity;
	SexTextSetter(EditInfoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(String response) {
		activity.sexTextView.setText(response);
		activity.currentUser.setSex(response);
	}
}
