/*
 * Builds a share popup from popup_share, sized to its content, that closes when the user touches
 * outside it; callers position and show it.
 */
package com.qualelio.taohomework.ui;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.qualelio.taohomework.R;

public class PopupView {

	public PopupWindow getPopupWindow(Context context) {
		LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = mLayoutInflater.inflate(R.layout.popup_share, null);
		PopupWindow popupWindow = new PopupWindow(view, WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		ColorDrawable cd = new ColorDrawable(00000000);

		// A background drawable is set so that, on older platform versions, outside touches reach
		// the popup and dismiss it.
		popupWindow.setBackgroundDrawable(cd);
		popupWindow.setOutsideTouchable(true);
		return popupWindow;
	}

}
