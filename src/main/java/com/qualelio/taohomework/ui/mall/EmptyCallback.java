/*
 * Completion callback handed to OrderActions.dispatch after a successful exchange; its onResponse
 * does nothing with the reply.
 */
package com.qualelio.taohomework.ui.mall;

import com.qualelio.taohomework.StringCallback;

final class EmptyCallback implements StringCallback {

	final ScoreToItemCallback parentCallback;

	EmptyCallback(ScoreToItemCallback parent) {
		this.parentCallback = parent;
	}

	@Override
	public final void onResponse(final String resp) {
	}
}
