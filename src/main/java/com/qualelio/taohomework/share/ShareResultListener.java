/*
 * Receives the share outcome from the share library. Every completed share, on any platform, posts
 * to the score endpoint with a callback that ignores the reply. Success, failure and cancel toasts
 * appear only for TencentWeibo and go through runOnUiThread, so they show on the UI thread
 * whatever thread calls back.
 */
package com.qualelio.taohomework.share;

import android.app.Activity;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.qualelio.taohomework.util.HttpClientHelper;

import java.util.HashMap;

/**
 * 分享结果回调。
 */
public final class ShareResultListener implements PlatformActionListener {

    /**
     * Package-visible so the toast runnables can reach the activity through their owner reference.
     */
    Activity activity;

    public ShareResultListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete(Platform platform, int action, HashMap<String, Object> stringObjectHashMap) {

        if ("TencentWeibo".equals(platform.getName())) {
            activity.runOnUiThread(new ShowSuccessToast(ShareResultListener.this));
        }

        // Sent with no parameters. Although NoopResultCallback drops the reply,
        // PostResponseHandler still shows any error message it contains.
        HttpClientHelper.post("http://api.share-site.example?method=zuoye.common.shareToScore", null, activity, new NoopResultCallback(this));
    }

    @Override
    public final void onError(Platform platform, int action, Throwable throwable) {
        throwable.printStackTrace();
        if ("TencentWeibo".equals(platform.getName())) {
            activity.runOnUiThread(new ShowFailureToast(this));
        }
    }

    @Override
    public final void onCancel(Platform platform, int action) {
        if ("TencentWeibo".equals(platform.getName())) {
            activity.runOnUiThread(new ShowCancelToast(this));
        }
    }

}
