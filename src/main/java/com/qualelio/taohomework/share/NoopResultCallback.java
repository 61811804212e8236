/*
 * Receives the server reply to the post that ShareResultListener sends after a completed share,
 * and ignores it.
 */
package com.qualelio.taohomework.share;

import com.qualelio.taohomework.StringCallback;

/**
 * 忽略服务器返回结果的回调。
 */
final class NoopResultCallback implements StringCallback {

    final ShareResultListener owner;

    NoopResultCallback(ShareResultListener shareResultListener) {
        owner = shareResultListener;
    }

    @Override
    public void onResponse(String response) {

    }
}
