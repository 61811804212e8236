/*
 * Final step of registration. A "status" of 0 closes the loading and register dialogs. It then
 * either shows RegisterSuccessDialog with the "u_qualelio_id" read from the nested "u_info" JSON
 * and switches the main tab host to tab 4, or finishes the activity. Any other status changes only
 * errorCode, leaving the register dialog open with no message.
 */
package com.qualelio.taohomework.ui.account;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.ui.tab.MainActivity;
import com.qualelio.taohomework.util.JsonHelper;

final class RegisterResultCallback implements StringCallback {
    final RegisterDialog dialog;

    RegisterResultCallback(RegisterDialog registerDialog) {
        dialog = registerDialog;
    }

    @Override
    public void onResponse(String formatedData) {
        dialog.errorCode = JsonHelper.getInt(formatedData, "status");
        if (dialog.errorCode == 0) {
            String userInfo = JsonHelper.getString(formatedData, "u_info");
            dialog.loadingDialog.dismiss();
            dialog.dismiss();
            // The choice depends on LoginActivity's static fromTab value.
            if (LoginActivity.fromTab == 1) {
                new RegisterSuccessDialog(dialog.mActivity, JsonHelper.getInt(userInfo, "u_qualelio_id")).show();
                MainActivity.tabHost.setCurrentTab(4);
            } else {
                dialog.mActivity.finish();
            }
        }
    }
}
