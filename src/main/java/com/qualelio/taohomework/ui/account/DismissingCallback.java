/*
 * Wraps a callback so the province picker closes before the result is forwarded;
 * ProvincePickerDialog.setCallback installs it, so a city save closes both pickers.
 */
package com.qualelio.taohomework.ui.account;

import com.qualelio.taohomework.StringCallback;

final class DismissingCallback implements StringCallback {
	final ProvincePickerDialog dialog;
	final StringCallback callback;

	DismissingCallback(ProvincePickerDialog dialog, StringCallback callback) {
		this.dialog = dialog;
		this.callback = callback;
	}

	@Override
	public final void onResponse(String response) {
		dialog.dismiss();
		callback.onResponse(response);
	}
}
