/*
 * Runnable that shows a short failure toast on the listener's activity; ShareResultListener posts
 * it when a TencentWeibo share reports an error.
 */
package com.qualelio.taohomework.share;

import android.widget.Toast;

final class ShowFailureToast implements Runnable {

    final ShareResultListener owner;

    ShowFailureToast(ShareResultListener shareResultListener) {
        owner = shareResultListener;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity, "分享失败", Toast.LENGTH_SHORT).show();
    }
}
