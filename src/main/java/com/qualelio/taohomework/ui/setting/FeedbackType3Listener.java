/*
 * Click handler for feedback category 3. It stores 3 in activity.type, which
 * FeedbackSubmitListener sends as f_type. It then calls resetSelection and paints row 3's
 * background and dot as selected.
 */
package com.qualelio.taohomework.ui.setting;

import android.view.View;

import com.qualelio.taohomework.R;

final class FeedbackType3Listener implements View.OnClickListener {
    final FeedbackActivity activity;

    FeedbackType3Listener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.type = 3;
        activity.resetSelection();
        activity.selectBg3.setBackgroundColor(FeedbackActivity.selectedColor);
        activity.selectDot3.setBackgroundResource(R.drawable.tzy_select_dot);
    }
}
