package com.qualelio.taohomework.views;

/**
 * Listener of a RefreshListView: a row tapped, a row swiped away (onSelected), and the list's
 * scrolling.
 */
public interface SelectionListener {
	void onSelected(int position);

	default void onItemClick(int position) {
	}

	default void onScrollStopped() {
	}

	default void onFirstItemVisible() {
	}

	default void onLastItemVisible() {
	}
}
