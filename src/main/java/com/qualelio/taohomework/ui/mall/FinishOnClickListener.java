/*
 * Click listener that closes the given item list activity, so any view it is attached to acts as a
 * finish button.
 */
package com.qualelio.taohomework.ui.mall;

import android.view.View;

final class FinishOnClickListener implements View.OnClickListener {
    final MyItemsActivity activity;

    FinishOnClickListener(MyItemsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
