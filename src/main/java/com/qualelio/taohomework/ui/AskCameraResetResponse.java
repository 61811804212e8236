/*
 * Restores the ask screen's picture slot whenever its callback fires. The camera selector image
 * comes back, the view returns to wrap-content size and hasPicture is cleared. The result string
 * is never read.
 */
package com.qualelio.taohomework.ui;

import android.widget.LinearLayout;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.StringCallback;

final class AskCameraResetResponse implements StringCallback {
	final AskActivity activity;

	AskCameraResetResponse(AskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(String result) {
		activity.picImageView.setImageResource(R.drawable.tzy_ask_camera_selector);
		activity.picImageView.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
		activity.hasPicture = false;
	}
}
