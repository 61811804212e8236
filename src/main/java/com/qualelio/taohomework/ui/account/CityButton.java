/*
 * A borderless city row for the city picker; each button wires its own click listener, which saves
 * that city.
 */
package com.qualelio.taohomework.ui.account;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qualelio.taohomework.R;

public final class CityButton extends Button {
	final CityPickerDialog dialog;
	Context context;

	CityButton(CityPickerDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
		this.context = context;
		int font_color = context.getResources().getColor(R.color.bg_black);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// Layout params take raw pixels, so this margin is 4 px.
		layoutParams.leftMargin = 4;
		// Alpha 0 hides the default button background so the row reads as plain text.
		getBackground().setAlpha(0);
		setTextSize(15);
		setTextColor(font_color);
		setLayoutParams(layoutParams);
		setClickable(true);
		setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		setOnClickListener(new CityButtonClickListener(this, dialog));
	}
}
