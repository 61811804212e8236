/*
 * Back control of the settings screen. Finishing SettingActivity returns to whichever screen
 * launched it.
 */
package com.qualelio.taohomework.ui.setting;

import android.view.View;

final class SettingBackClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingBackClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
