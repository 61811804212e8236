/*
 * Runnable that shows a short cancellation toast on the listener's activity; ShareResultListener
 * posts it when a TencentWeibo share is cancelled.
 */
package com.qualelio.taohomework.share;

import android.widget.Toast;

final class ShowCancelToast implements Runnable {

    final ShareResultListener owner;

    ShowCancelToast(ShareResultListener shareResultListener) {
        owner = shareResultListener;
    }

    @Override
    public void run() {
        Toast.makeText(owner.activity, "分享取消", Toast.LENGTH_SHORT).show();
    }
}
