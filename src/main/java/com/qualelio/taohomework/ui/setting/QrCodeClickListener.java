/*
 * Opens QrCodeActivity when the scan control is clicked. The intent is built against the static
 * SettingActivity.context and started from the held settings activity.
 */
package com.qualelio.taohomework.ui.setting;

import android.content.Intent;
import android.view.View;

import com.qualelio.taohomework.ui.QrCodeActivity;

final class QrCodeClickListener implements View.OnClickListener {
    final SettingActivity activity;

    QrCodeClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // 二维码
        Intent intent = new Intent();
        intent.setClass(SettingActivity.context, QrCodeActivity.class);
        activity.startActivity(intent);
    }
}
