/*
 * Reload-button handler for WebActivity: a tap asks the activity's WebView to reload whatever page
 * it currently shows, and nothing else is kept here.
 */
package com.qualelio.taohomework.ui;

import android.view.View;

/**
 * 重新加载点击监听器
 *
 */
final class ReloadClickListener implements View.OnClickListener {

    /**
     * 所属Activity
     */
    final WebActivity activity;
    
    ReloadClickListener(WebActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View v) {
        activity.webView.reload();
    }
}
