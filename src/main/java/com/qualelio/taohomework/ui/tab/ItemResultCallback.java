package com.qualelio.taohomework.ui.tab;

import com.qualelio.taohomework.StringCallback;

final class ItemResultCallback implements StringCallback {

	/**
	 * Carries itemText through the request so the result is handled with the item that started it.
	 */
	ItemResultCallback(TabAllHomeworkActivity activity, String itemText) {
		this.activity = activity;
		this.itemText = itemText;
	}

	@Override
	public final void onResponse(String content) {
		TabAllHomeworkActivity.updateQuestionItem(activity, content, itemText);
	}
	final TabAllHomeworkActivity activity;
	final String itemText;
}
