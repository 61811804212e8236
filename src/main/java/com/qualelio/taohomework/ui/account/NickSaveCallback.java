/*
 * Handles the nickname-save reply. On status 0 it closes the dialog and hands the saved nick to
 * the dialog's callback; otherwise it shows the server's msg in a long toast.
 */
package com.qualelio.taohomework.ui.account;

import android.widget.Toast;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

final class NickSaveCallback implements StringCallback {
	final NickEditDialog dialog;
	
	NickSaveCallback(NickEditDialog dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public final void onResponse(String response) {
		int status = JsonHelper.getInt(response, "status");
		if (status == 0) {
			dialog.dismiss();
			dialog.callback.onResponse(dialog.nick);
		} else {
			String msg = JsonHelper.getString(response, "msg");
			Toast.makeText(dialog.mActivity, msg, Toast.LENGTH_LONG).show();
		}
	}
}
