/*
 * Click handler for feedback category 4. It stores 4 in activity.type, which
 * FeedbackSubmitListener sends as f_type. It then calls resetSelection and paints row 4's
 * background and dot as selected.
 */
package com.qualelio.taohomework.ui.setting;

import android.view.View;

import com.qualelio.taohomework.R;

final class FeedbackType4Listener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackType4Listener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.type = 4;
        activity.resetSelection();
        activity.selectBg4.setBackgroundColor(FeedbackActivity.selectedColor);
        activity.selectDot4.setBackgroundResource(R.drawable.tzy_select_dot);
    }
}
