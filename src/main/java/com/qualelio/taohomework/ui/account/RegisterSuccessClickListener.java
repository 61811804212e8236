/*
 * Runs when the success dialog's start button is pressed. It closes the dialog, reads the stored
 * app user and channel ids from the "user_info" preferences, and records the current user's id
 * there. When all three ids are present, it posts them as a mapping request whose reply goes to
 * MappingResultCallback. It then switches to tab 0 in every case.
 */
package com.qualelio.taohomework.ui.account;

import android.content.Context;
import android.view.View;

import com.qualelio.taohomework.account.CurrentUser;
import com.qualelio.taohomework.ui.tab.MainActivity;
import com.qualelio.taohomework.util.HttpClientHelper;

import java.util.HashMap;
import java.util.Map;

final class RegisterSuccessClickListener implements View.OnClickListener {

    final RegisterSuccessDialog dialog;

    RegisterSuccessClickListener(RegisterSuccessDialog registerSuccessDialog) {
        this.dialog = registerSuccessDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Assigned on the dialog before the post, because MappingResultCallback writes its result
        // through this same preferences object.
        dialog.preferences = dialog.mActivity.getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String app_userId = dialog.preferences.getString("app_userId", "false");
        String app_channelId = dialog.preferences.getString("app_channelId", "false");
        String tao_userId = CurrentUser.getInstance().getUserid();
        if (tao_userId != null) {
            dialog.preferences.edit().putString("qualelio_userId", tao_userId).commit();
        }
        Map params = new HashMap<String, String>();
        params.put("app_userId", app_userId);
        params.put("app_channelId", app_channelId);
        params.put("qualelio_userId", tao_userId);

        // "false" is the default given above for a missing preference, so it stands for an id that
        // was never stored; e.g. a missing channel id skips the request.
        if (!app_userId.equals("false") && !app_channelId.equals("false") && tao_userId != null && !tao_userId.equals("false")) {
            HttpClientHelper.post("http://api.homework.example?method=zuoye.msg.addMapping", params, dialog.mActivity, new MappingResultCallback(this));
        }
        MainActivity.tabHost.setCurrentTab(0);
    }
}
