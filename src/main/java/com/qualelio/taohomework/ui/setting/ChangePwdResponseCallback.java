/*
 * Interprets the change-password server reply by its "status" field, which is stored in the
 * activity's errorCode. Status 0 closes the screen and shows a success toast. Status 404 is
 * ignored and shows nothing. Any other code copies the reply's "msg" text into serverMessage and
 * then calls the activity's showError.
 */
package com.qualelio.taohomework.ui.setting;

import android.widget.Toast;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.JsonHelper;

final class ChangePwdResponseCallback implements StringCallback {
    final ChangePassWordActivity activity;

    ChangePwdResponseCallback(ChangePassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResponse(String response) {
        activity.errorCode = JsonHelper.getInt(response, "status");

        if (activity.errorCode == 0) {
            activity.finish();
            Toast.makeText(activity.context,
                    AppUtils.getStringRes(R.string.update_success), Toast.LENGTH_SHORT)
                    .show();
        } else if (activity.errorCode != 404) {
            activity.serverMessage = JsonHelper.getString(response, "msg");
            activity.showError();
        }
    }
}
