package com.qualelio.taohomework.ui.tab;

import android.view.View;

import com.qualelio.taohomework.JsonResponseHandler;
import com.qualelio.taohomework.util.JsonHelper;

final class AskSettingsCallback extends JsonResponseHandler {

	AskSettingsCallback(TabAskActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onSuccess(String content) {
		// is_open drives the activity image. When closed, both arrows are hidden too. Parse failures
		// leave the views unchanged.
		try {
			activity.lotteryOpen = JsonHelper.getBoolean(content, "is_open");
			activity.activityImage.setVisibility(activity.lotteryOpen ? View.VISIBLE : View.GONE);
			if (!activity.lotteryOpen) {
				activity.arrowStatic.setVisibility(View.GONE);
				activity.arrowDynamic.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			// Do nothing.
		}
	}
	final TabAskActivity activity;
}
