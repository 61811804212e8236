/*
 * Submit-button handler that forwards the click to the static
 * ChangePassWordActivity.changePassword, passing the activity this listener was created with.
 */
package com.qualelio.taohomework.ui.setting;

import android.view.View;

final class ChangePwdSubmitListener implements View.OnClickListener {
    final ChangePassWordActivity activity;

    ChangePwdSubmitListener(ChangePassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ChangePassWordActivity.changePassword(activity);
    }
}
