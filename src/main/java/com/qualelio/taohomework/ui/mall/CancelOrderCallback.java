/*
 * Handles the reply to a cancel-order request by closing the progress dialog and, when the JSON
 * "status" is 0, finishing the item details screen.
 */
package com.qualelio.taohomework.ui.mall;

import android.app.ProgressDialog;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

final class CancelOrderCallback implements StringCallback {
    final ProgressDialog progressDialog;
    final MyItemDetailsActivity activity;

    CancelOrderCallback(MyItemDetailsActivity activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onResponse(String response) {
        progressDialog.dismiss();
        // Any other status leaves the screen open, with the dialog already dismissed.
        if (JsonHelper.getInt(response, "status") == 0) {
            activity.mActivity.finish();
        }
    }
}
