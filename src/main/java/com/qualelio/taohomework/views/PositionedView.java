/*
 * Pairs a list position with its view for a RefreshListView.
 */
package com.qualelio.taohomework.views;

import android.view.View;

final class PositionedView implements
        Comparable<Object> {
    final RefreshListView owner;

    public int position;

    public View view;

    public final int compareTo(Object other) {
        PositionedView that = (PositionedView) other;
        // Sorts by descending position. Comparing 5 to 2 gives 2 - 5 = -3, so 5 comes first.
        return that.position - this.position;
    }

    public PositionedView(RefreshListView owner, int position,
            View view) {
        this.owner = owner;
        this.position = position;
        this.view = view;
    }
}
