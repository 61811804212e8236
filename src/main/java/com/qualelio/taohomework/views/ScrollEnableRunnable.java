/*
 * Re-enables the owner's list when run; posted with a delay after scrolling stops.
 */
package com.qualelio.taohomework.views;

final class ScrollEnableRunnable implements Runnable {
    final ListScrollListener owner;

    ScrollEnableRunnable(ListScrollListener owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.owner.setEnabled(true);
    }
}
