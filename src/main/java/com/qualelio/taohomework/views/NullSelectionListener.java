package com.qualelio.taohomework.views;

/**
 * Ignores every selected index, for callers that want no reaction.
 */
public class NullSelectionListener implements SelectionListener {
    @Override
    public void onSelected(int index) {
    }
}
