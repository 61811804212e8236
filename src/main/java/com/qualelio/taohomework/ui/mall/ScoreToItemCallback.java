/*
 * Handles the reply to an exchange request. The loading dialog is cancelled for every reply. Only
 * status 0 calls the exchange dialog's callback, dismisses the dialog, and passes the item and the
 * returned order_id to OrderActions.dispatch.
 */
package com.qualelio.taohomework.ui.mall;

import android.app.ProgressDialog;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.settings.OrderActions;
import com.qualelio.taohomework.util.JsonHelper;

final class ScoreToItemCallback implements StringCallback {
	
	final ExchangeDialog dialog;
	
	final ProgressDialog progressDialog;
	ScoreToItemCallback(final ExchangeDialog dialog,final ProgressDialog pd) {
		this.dialog = dialog;
		this.progressDialog = pd;
	}
	
	@Override
	public final void onResponse(String resp) {
		this.progressDialog.cancel();
		int status = JsonHelper.getInt(resp, "status");
		if (status == 0) {

			// Passes an empty string; with RefreshCallback, as ItemClickListener supplies, this
			// reloads the mall score.
			dialog.callback.onResponse("");
			dialog.dismiss();
			int orderId = JsonHelper.getInt(resp, "order_id");
			OrderActions.dispatch(dialog.activity, dialog.item, orderId,
					new EmptyCallback(this));
		}
	}
}
