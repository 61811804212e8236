/*
 * Wraps another callback and passes a reply to it only when the reply's status is 0. Replies with
 * any other status are dropped without notice.
 */
package com.qualelio.taohomework.ui;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

final class ResultFilterCallback implements StringCallback {
    final StringCallback    callback;
    final MyQuestionsActivity activity;

    ResultFilterCallback(final MyQuestionsActivity activity, final StringCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onResponse(final String response) {
        if (0 == JsonHelper.getInt(response, "status")) {
            this.callback.onResponse(response);
        }
    }
}
