package com.qualelio.taohomework.ui.setting;

import android.app.ProgressDialog;
import android.content.Intent;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.ui.ChgPwdWebActivtiy;
import com.qualelio.taohomework.util.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class ChgPwdCheckCallback implements StringCallback {
    final ChgPwdClickListener adapter;
    final ProgressDialog loadingDialog;

    ChgPwdCheckCallback(ChgPwdClickListener adapter, ProgressDialog loadingDialog) {
        this.adapter = adapter;
        this.loadingDialog = loadingDialog;
    }

    @Override
    public final void onResponse(String resposne) {
        loadingDialog.cancel();
        int errno = JsonHelper.getInt(resposne, "status");
        if (errno == 0) {
            Intent intent = new Intent();
            boolean canChgPwd = false;
            try {
                canChgPwd = new JSONObject(resposne).getBoolean("allow_chg");
            } catch (JSONException e) {}
            if (canChgPwd) {
                intent.setClass(SettingActivity.context,
                        ChangePassWordActivity.class);
            } else {
                intent.setClass(SettingActivity.context,
                        ChgPwdWebActivtiy.class);
            }
            adapter.activity.startActivity(intent);
        }
    }
}
