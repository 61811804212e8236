package com.qualelio.taohomework.util;

import android.content.Context;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qualelio.taohomework.StringCallback;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

final class QuietPostResponseHandler extends AsyncHttpResponseHandler {
    final StringCallback callback;
    final Context context;

    QuietPostResponseHandler(StringCallback callback, Context context) {
        this.callback = callback;
        this.context = context;
    }

    /**
     * The body is delivered first and then its message shown, which happens only if the callback
     * returns normally.
     */
    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            String result = new String(responseBody, "UTF8");
            callback.onResponse(result);
            AppUtils.showMessageIfHasError(context, result);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // A decoding failure gives status 1001 and shows no message.
            callback.onResponse("{\"status\":1001}");
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        // The fixed 404 reply is delivered once and its message shown.
        callback.onResponse("{\"status\":404,\"msg\":\"网络不给力\"}");
        AppUtils.showMessageIfHasError(context, "{\"status\":404,\"msg\":\"网络不给力\"}");
    }
}
