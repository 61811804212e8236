/*
 * Callback for a pull-to-refresh and for a request to load more items.
 */
package com.qualelio.taohomework.views;

public interface RefreshListener {
    public abstract void onRefresh();
    public abstract void onLoadMore();
}
