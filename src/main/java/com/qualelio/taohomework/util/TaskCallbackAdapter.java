/*
 * Lets callers implement only runInBackground and onSuccess, since onFailure does nothing.
 */
package com.qualelio.taohomework.util;

public abstract class TaskCallbackAdapter implements TaskCallback {

	public void onFailure() {

	}
}
