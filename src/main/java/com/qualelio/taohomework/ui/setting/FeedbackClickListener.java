/*
 * Opens FeedbackActivity from the settings screen, using the static SettingActivity.context for
 * the explicit intent. There, the category listeners and the submit listener take over.
 */
package com.qualelio.taohomework.ui.setting;

import android.content.Intent;
import android.view.View;

final class FeedbackClickListener implements View.OnClickListener {
    final SettingActivity activity;

    FeedbackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(SettingActivity.context, FeedbackActivity.class);
        activity.startActivity(intent);
    }
}
