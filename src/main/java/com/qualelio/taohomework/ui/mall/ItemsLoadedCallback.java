/*
 * Callback for the item list request. The raw response goes to the activity's parseItems only when
 * the JSON status field equals 0; other statuses are ignored, and a JSONException is only printed.
 */
package com.qualelio.taohomework.ui.mall;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

import org.json.JSONException;

/**
 * 载入商品内容回调.
 */
final class ItemsLoadedCallback implements StringCallback {

    /**
     * 我的商品Activity.
     */
    final MyItemsActivity activity;

    ItemsLoadedCallback(MyItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        if (JsonHelper.getInt(response, "status") == 0) {
            try {
                activity.parseItems(response);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
