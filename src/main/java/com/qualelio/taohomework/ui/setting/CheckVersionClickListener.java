/*
 * Starts a manual version check when clicked. A loading dialog is created and handed to
 * CheckVersionCallback, which dismisses it when the reply arrives.
 */
package com.qualelio.taohomework.ui.setting;

import android.app.ProgressDialog;
import android.view.View;

import com.qualelio.taohomework.TzyConstants;
import com.qualelio.taohomework.ui.dialog.LoadingDialog;
import com.qualelio.taohomework.util.HttpClientHelper;

final class CheckVersionClickListener implements View.OnClickListener {
    final SettingActivity activity;

    CheckVersionClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        /* 检查版本 */
        ProgressDialog dialog = LoadingDialog.create(SettingActivity.context);
        // This is a POST with no body: the installed version name and the channel id travel in the
        // query, the same checkVersion query SettingActivity sends silently on open.
        HttpClientHelper.post("https://api.studyhelp.example?method=zuoye.setting.checkVersion&"
                + "version=" + SettingActivity.getVersionName(activity)
                + "&channel=" + TzyConstants.getChannelId(), null, SettingActivity.context,
                new CheckVersionCallback(this, dialog));
    }
}
