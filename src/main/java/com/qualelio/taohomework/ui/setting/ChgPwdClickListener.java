/*
 * Asks the server whether this device may change its password in the app. A loading dialog is
 * shown and passed to ChgPwdCheckCallback, which cancels it and chooses the screen.
 */
package com.qualelio.taohomework.ui.setting;

import android.app.ProgressDialog;
import android.view.View;

import com.qualelio.taohomework.ui.dialog.LoadingDialog;
import com.qualelio.taohomework.util.DeviceUtil;
import com.qualelio.taohomework.util.HttpClientHelper;

import java.util.HashMap;
import java.util.Map;

final class ChgPwdClickListener implements View.OnClickListener {

    final SettingActivity activity;

    ChgPwdClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ProgressDialog loadingDialog = LoadingDialog.create(activity);
        Map<String, String> data = new HashMap<String, String>();
        // Concatenating with "" always yields a String, so a null device id is sent as the text
        // "null".
        data.put("udid", "" + DeviceUtil.getDeviceId(SettingActivity.context));
        HttpClientHelper.get("http://api.studyhelp.example?method=zuoye.register.chgPwdCheck",
                data, SettingActivity.context, new ChgPwdCheckCallback(this, loadingDialog));
    }
}
