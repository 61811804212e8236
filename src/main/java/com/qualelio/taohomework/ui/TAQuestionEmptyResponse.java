/*
 * Callback tied to a TAQuestionDetailsActivity that ignores every reply string it receives.
 */
package com.qualelio.taohomework.ui;

import com.qualelio.taohomework.StringCallback;

final class TAQuestionEmptyResponse implements StringCallback {
	final TAQuestionDetailsActivity activity;

	TAQuestionEmptyResponse(TAQuestionDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(String result) {
	}
}
