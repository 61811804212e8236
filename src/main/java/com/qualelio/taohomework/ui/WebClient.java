/*
 * WebViewClient for WebActivity that handles every navigation itself: the fixed ask-question
 * callback URL, compared without regard to case, opens AskActivity; links ending in .apk go out as
 * an ACTION_VIEW intent for another app to handle; anything else is loaded in the same WebView.
 * When a page finishes, the activity's progress bar is hidden.
 */
package com.qualelio.taohomework.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.qualelio.taohomework.util.AppUtils;

final class WebClient extends WebViewClient {

    /**
     * 所属Activity
     */
    final WebActivity activity;
    
    WebClient(WebActivity activity) {
        this.activity = activity;
    }

    /**
     * 拦截提问回调和apk下载链接，其余url在WebView中加载
     */
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        AppUtils.log();
        if (url.equalsIgnoreCase("js-call://askquestion/askquestionCallback")) {
            final Intent ask = new Intent(activity, AskActivity.class);
            activity.startActivity(ask);
        } else {
            if (url.endsWith(".apk")) {
                final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                activity.startActivity(intent);
            } else {
                view.loadUrl(url);
            }
        }

        // Returning true tells the WebView the URL was handled here, including the case where
        // loadUrl was called on it directly.
        return true;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.webkit.WebViewClient#onPageFinished(android.webkit.WebView,
     * java.lang.String)
     */
    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.progressBar.setVisibility(View.GONE);
    }
}
