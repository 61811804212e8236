/*
 * Single no-argument action that the list view runs to load more items.
 */
package com.qualelio.taohomework.libs.listview;

public interface LoadAction {
    void execute();
}
