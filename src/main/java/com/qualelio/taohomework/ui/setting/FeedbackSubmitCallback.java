/*
 * Success handler for a feedback submission. The base JsonResponseHandler handling runs first. The
 * JSON text then goes to FeedbackActivity.handleSubmitResult with the activity behind the submit
 * listener.
 */
package com.qualelio.taohomework.ui.setting;

import com.qualelio.taohomework.JsonResponseHandler;

final class FeedbackSubmitCallback extends JsonResponseHandler {
    final FeedbackSubmitListener listener;

    FeedbackSubmitCallback(FeedbackSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    protected final void onSuccess(String jsonResponse) {
        super.onSuccess(jsonResponse);
        FeedbackActivity.handleSubmitResult(listener.activity, jsonResponse);
    }
}
