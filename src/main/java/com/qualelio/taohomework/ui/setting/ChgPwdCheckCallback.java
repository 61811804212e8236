/*
 * Decides which change-password screen to open after the chgPwdCheck request. The loading dialog
 * is cancelled first. On status 0, the boolean "allow_chg" selects the in-app
 * ChangePassWordActivity when true and ChgPwdWebActivtiy otherwise. Any other status opens
 * nothing.
 */
package com.qualelio.taohomework.ui.setting;

import android.app.ProgressDialog;
import android.content.Intent;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.ui.ChgPwdWebActivtiy;
import com.qualelio.taohomework.util.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class ChgPwdCheckCallback implements StringCallback {
    final ChgPwdClickListener listener;
    final ProgressDialog loadingDialog;

    ChgPwdCheckCallback(ChgPwdClickListener listener, ProgressDialog loadingDialog) {
        this.listener = listener;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onResponse(String response) {
        loadingDialog.cancel();
        int errno = JsonHelper.getInt(response, "status");
        if (errno == 0) {
            Intent intent = new Intent();
            // The flag stays false if the field is missing or the JSON fails to parse, so both of
            // those cases fall back to ChgPwdWebActivtiy.
            boolean canChgPwd = false;
            try {
                canChgPwd = new JSONObject(response).getBoolean("allow_chg");
            } catch (JSONException e) {}
            if (canChgPwd) {
                intent.setClass(SettingActivity.context,
                        ChangePassWordActivity.class);
            } else {
                intent.setClass(SettingActivity.context,
                        ChgPwdWebActivtiy.class);
            }
            listener.activity.startActivity(intent);
        }
    }
}
