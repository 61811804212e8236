package com.qualelio.taohomework.views;

final class ScrollEnableRunnable implements Runnable {
    final ListScrollListener owner;

    ScrollEnableRunnable(ListScrollListener p1) {
        owner = p1;
    }

    /**
     * Runs on the main thread after ListScrollListener's 500 ms delay.
     */
    public final void run() {
        owner.owner.setEnabled(true);
    }
}
