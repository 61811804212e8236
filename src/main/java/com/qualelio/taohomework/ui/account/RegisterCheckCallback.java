/*
 * Second step of registration: stores the name check's "status" in the dialog's errorCode and
 * starts the actual register call with the dialog's saved password, nick and grade only when the
 * status is 0. It closes the loading dialog either way.
 */
package com.qualelio.taohomework.ui.account;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

final class RegisterCheckCallback implements StringCallback {

    final RegisterDialog dialog;

    RegisterCheckCallback(RegisterDialog registerDialog) {
        this.dialog = registerDialog;
    }

    @Override
    public void onResponse(String formatedData) {
        dialog.errorCode = JsonHelper.getInt(formatedData, "status");
        if (dialog.errorCode == 0) {
            dialog.accountService.register(dialog.password, dialog.nick, dialog.grade, new RegisterResultCallback(dialog));
        }
        dialog.loadingDialog.dismiss();
    }
}
