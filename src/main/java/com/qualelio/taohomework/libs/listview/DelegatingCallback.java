/*
 * Wraps another StringCallback and forwards every response string to it unchanged, while holding
 * the controller that created it.
 */
package com.qualelio.taohomework.libs.listview;

import com.qualelio.taohomework.StringCallback;

final class DelegatingCallback implements StringCallback {

    final StringCallback delegate;

    final LoadMoreController owner;

    DelegatingCallback(LoadMoreController controller, StringCallback stringCallback) {
        this.owner = controller;
        this.delegate = stringCallback;
    }

    @Override
    public final void onResponse(String response) {
        this.delegate.onResponse(response);
    }
}
