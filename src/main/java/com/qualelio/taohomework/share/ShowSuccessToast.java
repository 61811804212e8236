/*
 * Runnable that shows a short success toast on the listener's activity; ShareResultListener posts
 * it when a TencentWeibo share completes.
 */
package com.qualelio.taohomework.share;

import android.widget.Toast;

final class ShowSuccessToast implements Runnable {

    final ShareResultListener owner;

    ShowSuccessToast(ShareResultListener shareResultListener) {
        owner = shareResultListener;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity, "分享成功", Toast.LENGTH_SHORT).show();
    }
}
