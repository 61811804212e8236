package com.qualelio.taohomework.views;

import android.os.Handler;
import android.widget.AbsListView;

/**
 * 列表滚动监听器
 * 
 */
final class ListScrollListener implements AbsListView.OnScrollListener {
    final RefreshListView owner;

    ListScrollListener(RefreshListView owner) {
        this.owner = owner;
        topReached = false;
        bottomReached = false;
    }

    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        // The list is disabled while a finger drags it, and opened items close when closeOnScroll
        // is set.
        this.owner.setEnabled(scrollState != SCROLL_STATE_TOUCH_SCROLL);
        if ((this.owner.closeOnScroll) && (scrollState == SCROLL_STATE_TOUCH_SCROLL))
            this.owner.closeOpenedItems();

        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            this.owner.scrolling = true;
            this.owner.setEnabled(false);
        }
        // On idle, the owner is notified and the list is enabled again 500 ms later by
        // ScrollEnableRunnable.
        if (scrollState != SCROLL_STATE_FLING && scrollState != SCROLL_STATE_TOUCH_SCROLL) {
            owner.scrolling = false;

            owner.resetScrollState();
            owner.listListener.onScrollStopped();
            Handler h = new Handler();
            h.postDelayed(new ScrollEnableRunnable(this), 500);
        }
    }

    private boolean topReached;
    private boolean bottomReached;

    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Each flag makes its callback fire once per arrival. topReached rearms once the first
        // visible item is 1 or more, also after a fling that skips past 1.
        if (topReached) { // was at the top before
            boolean v = firstVisibleItem >= 1;
            if (v) {
                topReached = false;
            }
        } else { // was not at the top before
            // if at top now
            boolean top = firstVisibleItem == 0;
            if (top) {
                topReached = true;
                owner.listListener.onFirstItemVisible();
            }
        }

        if (bottomReached) {// was at the bottom before
            // It rearms only at exactly one short. With 20 items and 5 visible, the event fires at
            // first item 15 and rearms at first item 14.
            boolean v = firstVisibleItem + visibleItemCount == totalItemCount - 1;
            if (v) {
                bottomReached = false; 
            }
        } else {// was not at the bottom before
            // Uses >=, so a list shorter than the screen counts as at the bottom on the first
            // call.
            boolean bottom = firstVisibleItem + visibleItemCount >= totalItemCount;
            if (bottom) { // now is at the bottom
                bottomReached = true;
                owner.listListener.onLastItemVisible();
            }
        }
    }
}
