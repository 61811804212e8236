/*
 * Click handler for feedback category 1. It stores 1 in activity.type, which
 * FeedbackSubmitListener sends as f_type. It then calls resetSelection and paints row 1's
 * background and dot as selected.
 */
package com.qualelio.taohomework.ui.setting;

import android.view.View;

import com.qualelio.taohomework.R;

final class FeedbackType1Listener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackType1Listener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.type = 1;
        activity.resetSelection();
        activity.selectBg1.setBackgroundColor(FeedbackActivity.selectedColor);
        activity.selectDot1.setBackgroundResource(R.drawable.tzy_select_dot);
    }
}
