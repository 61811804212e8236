package com.qualelio.taohomework.ui.setting;

import com.qualelio.taohomework.JsonResponseHandler;

final class FeedbackSubmitCallback extends JsonResponseHandler {
    final FeedbackSubmitListener adapter;

    FeedbackSubmitCallback(FeedbackSubmitListener adapter) {
        this.adapter = adapter;
    }

    @Override
    protected final void onSuccess(String jsonResponse) {
        super.onSuccess(jsonResponse);
        FeedbackActivity.handleSubmitResult(adapter.activity, jsonResponse);
    }
}
