/*
 * Handles the address-save reply. On success it closes the city picker and passes the new address
 * text to the picker's callback; otherwise it shows the server's msg.
 */
package com.qualelio.taohomework.ui.account;

import android.widget.Toast;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

final class CitySaveCallback implements StringCallback {
	final CityPickerDialog dialog;

	CitySaveCallback(CityPickerDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onResponse(String response) {
		int status = JsonHelper.getInt(response, "status");
		if (status == 0) {
			dialog.dismiss();
			// A province with one city sends only the city name. Otherwise the text is the
			// province name, a full-width comma, then the city name.
			if (CityPickerDialog.selectedProvince.getCities().size() == 1) {
				dialog.callback.onResponse(CityPickerDialog.selectedCity);
			} else {
				dialog.callback.onResponse(CityPickerDialog.selectedProvince.getName() + "，" + CityPickerDialog.selectedCity);
			}
		} else {
			String msg = JsonHelper.getString(response, "msg");
			Toast.makeText(CityPickerDialog.mActivity, msg, Toast.LENGTH_LONG).show();
		}
	}
}
