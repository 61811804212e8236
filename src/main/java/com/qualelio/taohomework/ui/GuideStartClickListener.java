/*
 * Start-button handler for the guide screen: a tap hands control to GuideActivity.startExperience,
 * and the listener keeps no state beyond the activity reference.
 */
package com.qualelio.taohomework.ui;

import android.view.View;

/**
 * 点击开始点击事件监听器
 *
 */
final class GuideStartClickListener implements View.OnClickListener {

    /**
     * 所属Activity
     */
    final GuideActivity activity;
    
    GuideStartClickListener(GuideActivity activity) {
        this.activity = activity;
    }
    
    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        activity.startExperience();
    }
}
