package com.qualelio.taohomework.ui.setting;

import android.widget.Toast;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.JsonHelper;

final class ChangePwdResponseCallback implements StringCallback {
    final ChangePassWordActivity adaper;

    ChangePwdResponseCallback(ChangePassWordActivity adaper) {
        this.adaper = adaper;
    }

    @Override
    public final void onResponse(String response) {
        adaper.errorCode = JsonHelper.getInt(response, "status");

        if (adaper.errorCode == 0) {
            adaper.finish();
            Toast.makeText(adaper.context,
                    AppUtils.getStringRes(R.string.update_success), Toast.LENGTH_SHORT)
                    .show();
        } else if (adaper.errorCode != 404) {
            adaper.serverMessage = JsonHelper.getString(response, "msg");
            adaper.showError();
        }
    }
}
