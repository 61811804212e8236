/*
 * Single-method callback that takes a reply body as one string.
 */
package com.qualelio.taohomework;

/**
 * Receives the body of a reply (or the local error JSON) from util.HttpClientHelper.
 */
public interface StringCallback {
	void onResponse(String response);
}
