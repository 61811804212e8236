/*
 * Click handler for feedback category 2. It stores 2 in activity.type, which
 * FeedbackSubmitListener sends as f_type. It then calls resetSelection and paints row 2's
 * background and dot as selected.
 */
package com.qualelio.taohomework.ui.setting;

import android.view.View;

import com.qualelio.taohomework.R;

final class FeedbackType2Listener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackType2Listener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.type = 2;
        activity.resetSelection();
        activity.selectBg2.setBackgroundColor(FeedbackActivity.selectedColor);
        activity.selectDot2.setBackgroundResource(R.drawable.tzy_select_dot);
    }
}
