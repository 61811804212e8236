/*
 * Click handler for feedback category 5. It stores 5 in activity.type, which
 * FeedbackSubmitListener sends as f_type. It then calls resetSelection and paints row 5's
 * background and dot as selected.
 */
package com.qualelio.taohomework.ui.setting;

import android.view.View;

import com.qualelio.taohomework.R;

final class FeedbackType5Listener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackType5Listener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.type = 5;
        activity.resetSelection();
        activity.selectBg5.setBackgroundColor(FeedbackActivity.selectedColor);
        activity.selectDot5.setBackgroundResource(R.drawable.tzy_select_dot);
    }
}
