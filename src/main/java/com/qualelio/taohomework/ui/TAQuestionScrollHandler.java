/*
 * Handler that, on any message, scrolls the details screen's scroll_container back to position (0,
 * 0).
 */
package com.qualelio.taohomework.ui;

import android.os.Handler;
import android.os.Message;

import com.qualelio.taohomework.R;

final class TAQuestionScrollHandler extends Handler {
	final TAQuestionDetailsActivity activity;

	TAQuestionScrollHandler(TAQuestionDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		activity.findViewById(R.id.scroll_container).scrollTo(0,
				0);
	};
}
