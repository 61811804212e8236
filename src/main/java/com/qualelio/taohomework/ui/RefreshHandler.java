package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public final class RefreshHandler extends Handler {
    /**
     * Held weakly so a pending message does not keep the activity alive.
     */
    WeakReference activityRef;

    RefreshHandler(final Activity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void handleMessage(final Message message) {
        super.handleMessage(message);
        final MyQuestionDetailsActivity activity = (MyQuestionDetailsActivity)this.activityRef.get();
        // Only what 100 redraws the answer list; other messages, and any that arrive after the
        // activity is gone, are ignored.
        if (message.what == 100 && activity != null) {
            activity.answerAdapter.notifyDataSetChanged();
        }
    }
}
