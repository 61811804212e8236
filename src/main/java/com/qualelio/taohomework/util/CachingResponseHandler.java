package com.qualelio.taohomework.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qualelio.taohomework.StringCallback;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

final class CachingResponseHandler extends AsyncHttpResponseHandler {

    final String url;
    final StringCallback callback;
    final Context context;
    final boolean cacheOnFailure;

    CachingResponseHandler(String url, StringCallback callback, Context context, boolean cacheOnFailure) {
        this.url = url;
        this.callback = callback;
        this.context = context;
        this.cacheOnFailure = cacheOnFailure;
    }

    /**
     * The callback runs before saveResponse. If the callback throws, nothing is saved.
     */
    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            String result = new String(responseBody, "UTF8");
            String message = url + "---" + result;
            AppUtils.logDebug();
            callback.onResponse(result);
            AppUtils.saveResponse(context, result);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The real status code is not passed on. Every failure becomes this fixed 404 JSON.
        callback.onResponse("{\"status\":404,\"msg\":\"网络不给力\"}");
        if (cacheOnFailure) {
            AppUtils.saveResponse(context, "{\"status\":404,\"msg\":\"网络不给力\"}");
        }
    }
}
