/*
 * Base handler whose onResponse routes each reply by its status. Both branches do nothing by
 * default, so subclasses override only the ones they need.
 */
package com.qualelio.taohomework;

import com.qualelio.taohomework.util.JsonHelper;

/**
 * Splits a reply on its "status": 0 goes to onSuccess, anything else to onFailure.
 */
public abstract class JsonResponseHandler implements StringCallback {

	@Override
	public void onResponse(String response) {
		if (JsonHelper.getInt(response, "status") == 0) {
			onSuccess(response);
		} else {
			onFailure();
		}
	}

	protected void onSuccess(String response) {
	}

	protected void onFailure() {
	}
}
