package com.qualelio.taohomework.views;

/**
 * Ignores every row swiped away, for callers that want no reaction.
 */
public class NullSelectionListener implements SelectionListener {
    @Override
    public void onDismissed(int position) {
    }
}
