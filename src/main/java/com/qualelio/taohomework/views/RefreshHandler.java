/*
 * Handler whose every message makes the owning XListView run refresh.
 */
package com.qualelio.taohomework.views;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {
    final  XListView owner;
    RefreshHandler(XListView owner){
        this.owner = owner;
    }
    @Override
    public void handleMessage(Message msg) {
        owner.refresh();
    }
}
