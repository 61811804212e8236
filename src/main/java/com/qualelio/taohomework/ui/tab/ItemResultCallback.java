package com.qualelio.taohomework.ui.tab;

import com.qualelio.taohomework.StringCallback;

final class ItemResultCallback implements StringCallback {

	/**
	 * Carries questionId through the request so the result is handled with the item that started it.
	 */
	ItemResultCallback(TabAllHomeworkActivity activity, String questionId) {
		this.activity = activity;
		this.questionId = questionId;
	}

	@Override
	public final void onResponse(String content) {
		TabAllHomeworkActivity.updateQuestionItem(activity, content, questionId);
	}
	final TabAllHomeworkActivity activity;
	final String questionId;
}
