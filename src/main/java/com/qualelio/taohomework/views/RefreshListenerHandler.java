/*
 * Handler that calls onRefresh on the owner's refresh listener for each message, so the callback
 * runs on the handler's thread.
 */
package com.qualelio.taohomework.views;

import android.os.Handler;
import android.os.Message;

final class RefreshListenerHandler extends Handler {
    final XListView owner;

    RefreshListenerHandler(XListView owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        owner.refreshListener.onRefresh();
    }
}
