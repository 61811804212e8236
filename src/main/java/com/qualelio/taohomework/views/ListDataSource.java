/*
 * Supplies a list's row views, fetches one page for a page key, and derives that key from the
 * current items.
 */
package com.qualelio.taohomework.views;

import android.view.View;

import java.util.List;

public interface ListDataSource {
    View getView(int position, Object item, View convertView);
    List loadPage(Object pageKey, boolean reload);
    Object getPageKey(List items, boolean reload);  
}
