/*
 * Callback run after an item exchange succeeds. It hides the right-hand text and the exchange
 * button so the exchange cannot be started again, and sets the order status text to the exchanged
 * string from resources; the response string itself is never read.
 */
package com.qualelio.taohomework.ui.mall;

import android.view.View;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.StringCallback;

final class ItemExchangedCallback implements StringCallback {
    final MyItemDetailsActivity activity;

    ItemExchangedCallback(MyItemDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        activity.rightText.setVisibility(View.GONE);
        activity.exchangeButton.setVisibility(View.GONE);
        activity.orderStatusText.setText(activity.mActivity.getResources()
                .getString(R.string.tzy_has_exchanged));
    }
}
