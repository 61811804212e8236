/*
 * Callbacks for list rows and scrolling; only onDismissed must be implemented, and the other four
 * default to doing nothing.
 */
package com.qualelio.taohomework.views;

/**
 * Listener of a RefreshListView: a row tapped, a row swiped away (onDismissed), and the list's
 * scrolling.
 */
public interface SelectionListener {
	void onDismissed(int position);

	default void onItemClick(int position) {
	}

	default void onScrollStopped() {
	}

	default void onFirstItemVisible() {
	}

	default void onLastItemVisible() {
	}
}
