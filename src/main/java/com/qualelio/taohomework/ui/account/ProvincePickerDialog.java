/*
 * Lists every province in SharedLists.sharedList as a ProvinceButton, with a one-pixel divider
 * under each. A tap opens a CityPickerDialog that receives this dialog's callback, so setCallback
 * must be called before any province is tapped.
 */
package com.qualelio.taohomework.ui.account;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.model.SharedLists;

public final class ProvincePickerDialog extends Dialog implements View.OnClickListener {
	private ImageView backButton;
	private LinearLayout provinceList;
	private static Activity mActivity;
	StringCallback callback;

	public ProvincePickerDialog(Activity activity) {
		super(activity, R.style.tzy_account_dialog);
		mActivity = activity;
		setContentView(R.layout.tzy_mycenter_edit_location);
		backButton = (ImageView) findViewById(R.id.backImageView);
		provinceList = (LinearLayout) findViewById(R.id.location_province_list);
		backButton.setOnClickListener(this);
		int line_color = activity.getResources().getColor(R.color.tzy_gray);
		for (int i = 0; i < SharedLists.sharedList.size(); i++) {
			ProvinceButton provinceButton = new ProvinceButton(this, activity);
			provinceButton.setText(SharedLists.sharedList.get(i).getName());
			provinceList.addView(provinceButton);
			View liDiv = new View(activity);
			liDiv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, 1));
			liDiv.setBackgroundColor(line_color);
			// Unlike the city list, a divider follows every row, including the last one.
			provinceList.addView(liDiv);
		}
	}

	public final void setCallback(StringCallback callback) {
		// Wrapping makes the final city result dismiss this dialog before it reaches the caller's
		// callback.
		this.callback = new DismissingCallback(this, callback);
	}

	@Override
	public final void onClick(View v) {
		// Only the back image acts; other clicks are ignored.
		switch (v.getId()) {
			case R.id.backImageView:
				dismiss();
				break;
			default:
				break;
		}
	}
}
