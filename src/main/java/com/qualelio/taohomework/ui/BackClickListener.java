/*
 * Back button handler for WebActivity: it steps back through the WebView's history while there is
 * any, and finishes the activity once there is nothing left to go back to.
 */
package com.qualelio.taohomework.ui;

import android.view.View;

/**
 * 返回点击事件监听器
 *
 */
final class BackClickListener implements View.OnClickListener {

    /**
     * 所属Activity
     */
    final WebActivity activity;
    
    BackClickListener(WebActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finish();
        }
    }
}
