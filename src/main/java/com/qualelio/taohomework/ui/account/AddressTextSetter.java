/*
 * Puts whatever string it receives, unchanged, into the edit-info activity's address text view.
 */
package com.qualelio.taohomework.ui.account;

import com.qualelio.taohomework.StringCallback;

final class AddressTextSetter implements StringCallback {
	final EditInfoMainActivity activity;

	AddressTextSetter(EditInfoMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(String response) {
		activity.addressTextView.setText(response);
	}
}
