/*
 * Passes each message-change notification to the static MyMsgActivity.updateMsgDots, with the
 * activity given at construction.
 */
package com.qualelio.taohomework.ui;

import com.qualelio.taohomework.settings.MessageListener;

final class MsgChangeListener implements MessageListener {
    final MyMsgActivity activity;

    MsgChangeListener(final MyMsgActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onMessageChanged() {
        MyMsgActivity.updateMsgDots(activity);
    }
}
