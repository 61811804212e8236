/*
 * Click handler for feedback category 6, the only category for which FeedbackSubmitListener
 * refuses empty text. It stores 6 in activity.type, calls resetSelection, and paints row 6 as
 * selected.
 */
package com.qualelio.taohomework.ui.setting;

import android.view.View;

import com.qualelio.taohomework.R;

final class FeedbackType6Listener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackType6Listener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.type = 6;
        activity.resetSelection();
        activity.selectBg6.setBackgroundColor(FeedbackActivity.selectedColor);
        activity.selectDot6.setBackgroundResource(R.drawable.tzy_select_dot);
    }
}
