/*
 * Wraps another StringCallback for the ask-question submit: when a response arrives it closes the
 * progress dialog, passes the raw response on unchanged to the wrapped callback, then has
 * AskActivity reset its form.
 */
package com.qualelio.taohomework.ui;

import android.app.ProgressDialog;

import com.qualelio.taohomework.StringCallback;

/**
 * 提交问题响应监听器
 *
 */
final class AskCallback implements StringCallback {

    /**
     * Activity 引用
     */
    final AskActivity activity;
    
    /**
     * 进度条 Dialog
     */
    final ProgressDialog progressDialog;
    
    /**
     * 代理类
     */
    final StringCallback delegate;
    
    AskCallback(AskActivity activity, ProgressDialog progressDialog, StringCallback delegate) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.delegate = delegate;
    }

    /*
     * @see com.qualelio.taohomework.StringCallback#onResponse(java.lang.String)
     */
    @Override
    public final void onResponse(String response) {
        // The order is fixed: the spinner closes first, the delegate handles the response, then
        // resetAfterSubmit runs whatever the response said, since no status is checked here.
        progressDialog.cancel();
        delegate.onResponse(response);
        activity.resetAfterSubmit();
    }
}
