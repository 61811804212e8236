/*
 * Flips the text-only-without-Wi-Fi preference on each click and redraws its checkbox on the
 * settings screen.
 */
package com.qualelio.taohomework.ui.setting;

import android.view.View;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.settings.AppPreferences;

final class WifiOnlyToggleListener implements View.OnClickListener {
    final SettingActivity activity;

    WifiOnlyToggleListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        AppPreferences appPref = new AppPreferences(activity);
        boolean textOnlyWithoutWifi = appPref.isTextOnlyWithoutWifi();
        textOnlyWithoutWifi = !textOnlyWithoutWifi;
        appPref.setTextOnlyWithoutWifi(textOnlyWithoutWifi);
        // The image is chosen from the value read back from AppPreferences after saving, so the
        // checkbox shows what was stored rather than the local variable.
        View checkBox = activity.findViewById(R.id.cbx_only_text_without_wifi);
        checkBox.setBackgroundResource(appPref.isTextOnlyWithoutWifi() ? R.drawable.tzy_checkbox_yes
                : R.drawable.tzy_checkbox_no);

    }
}
