/*
 * Starts logout on click. A progress dialog is created through AppUtils and passed, with this
 * listener, into a LogoutCallback. AccountManager.logout reports to that callback, which dismisses
 * the dialog.
 */
package com.qualelio.taohomework.ui.setting;

import android.app.ProgressDialog;
import android.view.View;

import com.qualelio.taohomework.util.AppUtils;

final class LogoutClickListener implements View.OnClickListener {

    final SettingActivity activity;

    LogoutClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ProgressDialog dialog = AppUtils
                .createProgressDialog(activity);
        activity.accountManager.logout(new LogoutCallback(this,
                dialog));
    }
}
