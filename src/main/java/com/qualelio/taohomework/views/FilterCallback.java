package com.qualelio.taohomework.views;

import java.util.Map;

/**
 * Reports loading state changes and delivers the grade map with the grade to select.
 */
public interface FilterCallback {
    void onLoadingChanged(boolean loading);
    void onDataLoaded(Map gradeMap, String selectedGrade);
}
