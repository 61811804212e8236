package com.qualelio.taohomework.ui.tab;

import com.qualelio.taohomework.JsonResponseHandler;
import com.qualelio.taohomework.util.JsonHelper;

final class AskSettingsCallback extends JsonResponseHandler {

	AskSettingsCallback(TabAskActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final void onSuccess(String content) {
		// is_open drives the activity image; 0 and 8 are View.VISIBLE and View.GONE. When closed,
		// both arrows are hidden too. Parse failures leave the views unchanged.
		try {
			activity.unusedFlag = JsonHelper.getBoolean(content, "is_open");
			activity.activityImage.setVisibility(activity.unusedFlag ? 0 : 8);
			if (!activity.unusedFlag) {
				activity.arrowStatic.setVisibility(8);
				activity.arrowDynamic.setVisibility(8);
			}
		} catch (Exception e) {
			// Do nothing.
		}
	}
	final TabAskActivity activity;
}
