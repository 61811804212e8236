/*
 * Handler for HttpClientHelper.get. On success it logs, delivers the UTF-8 reply body to the
 * callback, then passes the same body to AppUtils.showMessageIfHasError. On failure it delivers a
 * fixed 404 JSON and shows its message only when showError is true.
 */
package com.qualelio.taohomework.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qualelio.taohomework.StringCallback;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

final class GetResponseHandler extends AsyncHttpResponseHandler {

    final String url;
    final StringCallback callback;
    final Context context;
    /**
     * Read only in onFailure.
     */
    final boolean showError;

    GetResponseHandler(String url, StringCallback callback, Context context, boolean showError) {
        this.url = url;
        this.callback = callback;
        this.context = context;
        this.showError = showError;
    }

    /**
     * The callback runs before showMessageIfHasError. If the callback throws, no message is shown.
     */
    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            String result = new String(responseBody, "UTF8");
            AppUtils.logDebug();
            callback.onResponse(result);
            AppUtils.showMessageIfHasError(context, result);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The callback receives the 404 text before any message is shown.
        callback.onResponse("{\"status\":404,\"msg\":\"网络不给力\"}");
        if (showError) {
            AppUtils.showMessageIfHasError(context, "{\"status\":404,\"msg\":\"网络不给力\"}");
        }
    }
}
