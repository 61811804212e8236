/*
 * Styles a province row as flat, left-aligned text and attaches the listener that opens the city
 * picker for the province named on the button.
 */
package com.qualelio.taohomework.ui.account;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qualelio.taohomework.R;

// 「选择省份」对话框中的省份按钮
public final class ProvinceButton extends Button {
	final ProvincePickerDialog dialog;
	/**
	 * Kept so ProvinceButtonClickListener can cast it to the Activity that owns the city picker.
	 */
	Context context;

	/**
	 * Covers the deprecated getColor and FILL_PARENT used below.
	 */
	@SuppressWarnings("deprecation")
	ProvinceButton(ProvincePickerDialog dialog, Context context) {
		super(context);
		this.dialog = dialog;
		this.context = context;
		int font_color = context.getResources().getColor(R.color.bg_black);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = 4;
		getBackground().setAlpha(0);
		setTextSize(15);
		setTextColor(font_color);
		setLayoutParams(layoutParams);
		setClickable(true);
		setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		setOnClickListener(new ProvinceButtonClickListener(this, dialog));
	}
}
