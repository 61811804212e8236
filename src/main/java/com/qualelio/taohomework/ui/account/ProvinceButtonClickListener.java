/*
 * Opens a city picker for the tapped province and hands it the province dialog's callback, so a
 * saved city reaches that callback.
 */
package com.qualelio.taohomework.ui.account;

import android.app.Activity;
import android.view.View;

final class ProvinceButtonClickListener implements View.OnClickListener {
	final ProvinceButton button;
	final ProvincePickerDialog dialog;

	ProvinceButtonClickListener(ProvinceButton button, ProvincePickerDialog dialog) {
		this.button = button;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		// The cast requires that the button was built with an Activity context.
		CityPickerDialog cityPicker = new CityPickerDialog((Activity) button.context, button.getText().toString());
		cityPicker.setCallback(button.dialog.callback);
		cityPicker.show();
	}
}
