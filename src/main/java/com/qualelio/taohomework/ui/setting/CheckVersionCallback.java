/*
 * Completes a manual version check. The loading dialog opened by CheckVersionClickListener is
 * dismissed first. The raw response then goes to NewVersionDialog.showIfAvailable, with the
 * settings activity as host and the flag set to true.
 */
package com.qualelio.taohomework.ui.setting;

import android.app.ProgressDialog;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.ui.dialog.NewVersionDialog;

final class CheckVersionCallback implements StringCallback {
    final CheckVersionClickListener listener;
    final ProgressDialog dialog;

    CheckVersionCallback(CheckVersionClickListener listener, ProgressDialog dialog) {
        this.listener = listener;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(String response) {
        dialog.dismiss();
        NewVersionDialog.showIfAvailable(listener.activity, response, true);
    }
}
