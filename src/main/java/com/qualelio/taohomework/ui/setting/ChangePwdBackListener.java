/*
 * Click handler for the change-password screen's back control. Finishing ChangePassWordActivity
 * returns to the screen below it.
 */
package com.qualelio.taohomework.ui.setting;

import android.view.View;

final class ChangePwdBackListener implements View.OnClickListener {
    final ChangePassWordActivity activity;

    ChangePwdBackListener(ChangePassWordActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
