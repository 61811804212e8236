package com.qualelio.taohomework.ui;

import android.app.Activity;

/**
 * Base of the app's screens (page statistics hooks; none are kept).
 */
public class BaseStatisticalActivity extends Activity {
}
