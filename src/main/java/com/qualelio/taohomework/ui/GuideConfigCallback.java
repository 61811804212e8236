/*
 * Receives the guide screen's config JSON from an AQuery request and stores its image_url, url and
 * show_time strings in GuideActivity's prefs under loadingUrl, redirectUrl and showTime. When the
 * request produced no JSON nothing is saved, so earlier values remain in place.
 */
package com.qualelio.taohomework.ui;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.qualelio.taohomework.util.JsonHelper;

import org.json.JSONObject;

/**
 * 网路回调
 *
 */
final class GuideConfigCallback extends AjaxCallback {

    /**
     * 所属Activity
     */
    final GuideActivity activity;
    
    GuideConfigCallback(GuideActivity activity) {
        this.activity = activity;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.androidquery.callback.AbstractAjaxCallback#callback(java.lang.String,
     * java.lang.Object, com.androidquery.callback.AjaxStatus)
     */
    @Override
    public final void callback(String url, Object json, AjaxStatus status) {
        JSONObject result = (JSONObject) json;
        // 请求失败时没有返回数据
        if (result == null) {
            return;
        }
        // Each field is read through JsonHelper from the reply's text form; the three edits are
        // then committed one after another, each synchronously.
        String imageUrl = JsonHelper.getString(result.toString(), "image_url");
        String redirectUrl = JsonHelper.getString(result.toString(), "url");
        String showTime = JsonHelper.getString(result.toString(), "show_time");

        activity.prefs.edit().putString("loadingUrl", imageUrl).commit();
        activity.prefs.edit().putString("redirectUrl", redirectUrl).commit();
        activity.prefs.edit().putString("showTime", showTime).commit();
    }
}
