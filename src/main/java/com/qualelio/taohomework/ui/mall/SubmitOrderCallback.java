/*
 * Callback for the order-status request sent from UserInfoDialog. The progress dialog is cancelled
 * first for every response. Only status 0 goes on to notify the dialog's own callback with an
 * empty string, dismiss the dialog and show an ExchangeSuccessDialog for the order.
 */
package com.qualelio.taohomework.ui.mall;

import android.app.ProgressDialog;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

/**
 * 提交商品和订单的回调.
 */
final class SubmitOrderCallback implements StringCallback {

    final ProgressDialog progressDialog;
    final UserInfoDialog dialog;

    SubmitOrderCallback(UserInfoDialog dialog, ProgressDialog progressDialog) {
        this.dialog = dialog;
        this.progressDialog = progressDialog;
    }

    @Override
    public final void onResponse(String response) {
        this.progressDialog.cancel();
        if (JsonHelper.getInt(response, "status") == 0) {
            this.dialog.callback.onResponse("");
            this.dialog.dismiss();
            ExchangeSuccessDialog exchangeSuccessDialog = new ExchangeSuccessDialog(
                    dialog.mActivity, this.dialog.orderInfo);
            exchangeSuccessDialog.show();
        }
    }
}
