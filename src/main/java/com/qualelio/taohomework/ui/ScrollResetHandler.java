/*
 * Scrolls the details activity's scroll_container back to its top-left corner on every message,
 * whatever its what or contents.
 */
package com.qualelio.taohomework.ui;

import android.os.Handler;
import android.os.Message;

import com.qualelio.taohomework.R;

final class ScrollResetHandler extends Handler {
    final MyQuestionDetailsActivity activity;

    ScrollResetHandler(final MyQuestionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(final Message msg) {
        this.activity.findViewById(R.id.scroll_container).scrollTo(0, 0);
    }
}
