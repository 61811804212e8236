/*
 * Callback that takes one raw JSON page and may throw JSONException while parsing it.
 */
package com.qualelio.taohomework;

import org.json.JSONException;

/**
 * Receives one page of JSON from the load-more list (libs.listview.LoadMoreController).
 */
public interface JsonCallback {
	void onJsonResponse(String response) throws JSONException;
}
