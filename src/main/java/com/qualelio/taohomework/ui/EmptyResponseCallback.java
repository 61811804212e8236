/*
 * Response callback that discards any reply it receives; the details activity it holds is never
 * read here.
 */
package com.qualelio.taohomework.ui;

import com.qualelio.taohomework.StringCallback;

final class EmptyResponseCallback implements StringCallback {
    final MyQuestionDetailsActivity activity;

    EmptyResponseCallback(final MyQuestionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(final String s) {
    }
}
