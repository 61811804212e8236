/*
 * Saves the tapped city. It records the name in the picker's shared static state, looks up the
 * province and city codes, and sends them to the server; CitySaveCallback handles the reply.
 */
package com.qualelio.taohomework.ui.account;

import android.view.View;

import com.qualelio.taohomework.util.HttpClientHelper;

import java.util.HashMap;
import java.util.Map;

final class CityButtonClickListener implements View.OnClickListener {
	final CityButton button;
	final CityPickerDialog dialog;

	CityButtonClickListener(CityButton button, CityPickerDialog dialog) {
		this.button = button;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		String cityName = button.getText().toString();
		CityPickerDialog.selectedCity = cityName;
		int u_province = CityPickerDialog.selectedProvince.getCode();
		int u_city = 0;
		// The loop does not stop early, so the code comes from the last city whose name matches
		// the button text. With no match, u_city is sent as 0.
		for (int i = 0; i < CityPickerDialog.selectedProvince.getCities().size(); i++) {
			if (CityPickerDialog.selectedProvince.getCities().get(i).getName().equals(cityName))
				u_city = CityPickerDialog.selectedProvince.getCities().get(i).getCode();
		}
		Map<String, String> params = new HashMap<String, String>();
		params.put("u_province", String.valueOf(u_province));
		params.put("u_city", String.valueOf(u_city));
		HttpClientHelper.get("https://api.app-service.example?method=zuoye.profile.saveAddress", params, CityPickerDialog.mActivity, new CitySaveCallback(button.dialog));
	}
}
