/*
 * Click handler for a TListView's empty view that asks the list to start loading again, but only
 * after footer retry has been enabled.
 */
package com.qualelio.taohomework.views;

import android.view.View;

final class ClickRetryListener implements View.OnClickListener {
    final TListView owner;

    ClickRetryListener(TListView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        if (owner.footerRetryEnabled)
            owner.startLoading();
    }

}
