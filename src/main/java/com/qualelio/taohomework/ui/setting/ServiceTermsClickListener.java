/*
 * Opens ServiceTermsActivity when the protocol view on the settings screen is clicked. Unlike the
 * other launchers, it builds its intent from the held activity rather than the static context.
 */
package com.qualelio.taohomework.ui.setting;

import android.content.Intent;
import android.view.View;

final class ServiceTermsClickListener implements View.OnClickListener {
    final SettingActivity activity;

    ServiceTermsClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        //service terms
        Intent intent = new Intent(activity, ServiceTermsActivity.class);
        activity.startActivity(intent);
    }
}
