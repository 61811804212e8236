/*
 * Handler whose every message makes the owning TListView run doLoad, which ends a load cycle.
 */
package com.qualelio.taohomework.views;

import android.os.Handler;
import android.os.Message;

final class LoadHandler extends Handler {
    final TListView owner;

    LoadHandler(TListView owner) {
        this.owner = owner;
    }

    @Override
    public final void handleMessage(Message msg) {
        owner.doLoad();
    }
}
