/*
 * Builds a list of one province's cities, with one CityButton per city and one-pixel dividers
 * between them. The province is looked up by name in SharedLists.sharedList. The province, the
 * picked city and the activity are kept in static fields that CityButtonClickListener and
 * CitySaveCallback read, so the latest dialog's values are the ones in play. setCallback must be
 * called before a city is tapped, because the save reply hands its result to callback.
 */
package com.qualelio.taohomework.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.model.Province;
import com.qualelio.taohomework.model.SharedLists;

public final class CityPickerDialog extends Dialog implements View.OnClickListener {
	private ImageView backButton;
	private TextView finishButton;
	private LinearLayout cityList;
	static Activity mActivity;
	static String selectedCity;
	StringCallback callback;
	static Province selectedProvince;

	public CityPickerDialog(Activity activity, String province_name) {
		super(activity, R.style.tzy_account_dialog);
		mActivity = activity;
		setContentView(R.layout.tzy_mycenter_edit_location_city);
		backButton = (ImageView) findViewById(R.id.backImageView);
		finishButton = (TextView) findViewById(R.id.edit_location_finish_tv);
		finishButton.setOnClickListener(this);
		backButton.setOnClickListener(this);
		cityList = (LinearLayout) findViewById(R.id.location_province_list);
		// This must run before the loop, which reads selectedProvince.
		findProvince(province_name);
		int line_color = activity.getResources().getColor(R.color.tzy_gray);
		int font_color = activity.getResources().getColor(R.color.bg_black);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		int lastIndex = selectedProvince.getCities().size() - 1;
		for (int i = 0; i < selectedProvince.getCities().size(); i++) {
			CityButton cityButton = new CityButton(this, activity);
			cityButton.setText(selectedProvince.getCities().get(i).getName());
			// Passing layoutParams here replaces the params the button set for itself.
			cityList.addView(cityButton, layoutParams);
			// No divider follows the last city; with one city, lastIndex is 0 and no divider is
			// drawn.
			if (i < lastIndex) {
				View liDiv = new View(activity);
				liDiv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1));
				liDiv.setBackgroundColor(line_color);
				cityList.addView(liDiv);
			}
		}
	}

	public final void setCallback(StringCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.backImageView:
				dismiss();
				break;
			default:
				break;
		}
	}

	/**
	 * With duplicate names the last match wins; with no match, selectedProvince keeps its earlier
	 * value.
	 */
	private static void findProvince(String province) {
		for (int i = 0; i < SharedLists.sharedList.size(); i++) {
			if (SharedLists.sharedList.get(i).getName().equals(province))
				selectedProvince = SharedLists.sharedList.get(i);
		}
	}
}
