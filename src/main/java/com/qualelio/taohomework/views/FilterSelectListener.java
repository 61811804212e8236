/*
 * Callback that receives a filter group's key and the chosen entry's id.
 */
package com.qualelio.taohomework.views;

public interface FilterSelectListener {
    void onFilterSelected(String key, int id);
}
