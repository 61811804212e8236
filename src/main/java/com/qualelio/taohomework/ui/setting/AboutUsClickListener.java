/*
 * Opens AboutUsActivity from the settings screen when clicked, using an explicit intent built
 * against the static SettingActivity.context.
 */
package com.qualelio.taohomework.ui.setting;

import android.content.Intent;
import android.view.View;

final class AboutUsClickListener implements View.OnClickListener {
    final SettingActivity activity;

    AboutUsClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent();
        // SettingActivity.context is assigned in SettingActivity.onCreate, so this listener only
        // works once the settings screen exists.
        intent.setClass(SettingActivity.context,
                AboutUsActivity.class);
        activity.startActivity(intent);
    }
}
