/*
 * Handler that opens the owner's list header to its full height and sets the header to state 2.
 */
package com.qualelio.taohomework.views;

import android.os.Handler;
import android.os.Message;

import com.qualelio.taohomework.R;

final class HeaderHeightHandler extends Handler {
    final  XListView owner;
    HeaderHeightHandler(XListView owner){
        this.owner = owner;
    }
    @Override
    public void handleMessage(Message msg) {
        int headerHeight = owner.headerHeight;
        // A header height of zero or less falls back to the xlist_header_height dimension.
        if (headerHeight <= 0) {
            headerHeight = owner.getResources().getDimensionPixelSize(R.dimen.xlist_header_height);
        }
        owner.headerView.setVisibleHeight(headerHeight);
        owner.headerView.setState(2);
    }
}
