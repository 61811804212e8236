package com.qualelio.taohomework.views;

import java.util.Map;

/**
 * Reports the filter panel being shown or hidden, and delivers the chosen filters with a title.
 */
public interface FilterCallback {
    void onPanelToggled(boolean shown);
    void onFiltersChosen(Map filters, String title);
}
