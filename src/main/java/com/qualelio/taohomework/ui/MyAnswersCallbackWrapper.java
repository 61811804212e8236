/*
 * Forwards each response string unchanged to the wrapped StringCallback, adding no handling of its
 * own.
 */
package com.qualelio.taohomework.ui;

import com.qualelio.taohomework.StringCallback;

final class MyAnswersCallbackWrapper implements StringCallback {
  final MyAnswersActivity activity;
  final StringCallback callback;

  MyAnswersCallbackWrapper(MyAnswersActivity activity, StringCallback callback) {
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public final void onResponse(String response) {
    callback.onResponse(response);
  }
}
