/*
 * Response handler used by HttpClientHelper.syncGet. It decodes the reply body as UTF-8 and hands
 * the string to the callback. On a network failure or a decoding error it hands over a fixed 404
 * JSON instead, so the callback gets one string per response either way.
 */
package com.qualelio.taohomework.util;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.qualelio.taohomework.StringCallback;

import java.io.UnsupportedEncodingException;

import org.apache.http.Header;

final class CallbackResponseHandler extends AsyncHttpResponseHandler {

    final StringCallback callback;

    CallbackResponseHandler(StringCallback callback) {
        this.callback = callback;
    }

    /**
     * No message is shown. Callers receive either the decoded body or the fixed 404 JSON.
     */
    @Override
    public final void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        try {
            String result = new String(responseBody, "UTF8");

            callback.onResponse(result);
        } catch (UnsupportedEncodingException e) {
            AppUtils.logDebug();
            fail();
        }
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        fail();
    }

    /**
     * Shared by both failure paths so they deliver identical JSON text.
     */
    private void fail() {
        callback.onResponse("{\"status\":404,\"msg\":\"网络不给力\"}");
    }
}
