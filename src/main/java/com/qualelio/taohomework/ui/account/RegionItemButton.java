/*
 * A full-width, left-aligned text button of size 15 for one region name in the location picker,
 * styled with the press_item background and the bg_black text colour. Each button gets its own
 * RegionItemClickListener, which reads the id and tag set by the code that adds the button to the
 * list.
 */
package com.qualelio.taohomework.ui.account;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

import com.qualelio.taohomework.R;

/**
 * 地区 选择项 button
 *
 */
public final class RegionItemButton extends Button {

    Context context;

    final LocationPickerDialog dialog;

    RegionItemButton(LocationPickerDialog locationPickerDialog,
                     Context context) {
        super(context);
        this.dialog = locationPickerDialog;
        this.context = context;
        int textColor = context.getResources().getColor(R.color.bg_black);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins in LayoutParams are measured in pixels, so this is a 4-pixel left margin.
        layoutParams.leftMargin = 4;
        getBackground().setAlpha(0);
        setTextSize(15);
        setBackgroundResource(R.drawable.press_item);
        setTextColor(textColor);
        setLayoutParams(layoutParams);
        setClickable(true);
        setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        setOnClickListener(new RegionItemClickListener(this, dialog));
    }

}
