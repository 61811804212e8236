/*
 * Response callback whose onResponse ignores the response, for requests whose reply needs no
 * handling.
 */
package com.qualelio.taohomework.ui.tab;

import com.qualelio.taohomework.StringCallback;

final class EmptyResultCallback implements StringCallback {

	EmptyResultCallback(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(String response) {
	}
	final MainActivity activity;
}
