/*
 * Scroll listener type that adds no methods to the platform interface.
 */
package com.qualelio.taohomework.views;

import android.widget.AbsListView;

public interface ScrollListener extends AbsListView.OnScrollListener {
}
