/*
 * Confirmation dialog on a transparent window that shows a message above confirm and cancel areas.
 * Confirming closes it and then notifies the caller through the given callback. Cancelling, or
 * touching outside, only closes it.
 */
package com.qualelio.taohomework.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.StringCallback;

public final class DeletePicDialog extends Dialog implements View.OnClickListener {
	private View confirmView;
	private View cancelView;
	private StringCallback callback;

	public DeletePicDialog(Context context, String infoStr, StringCallback handler) {
		super(context, R.style.tzy_float_dialog);
		setContentView(R.layout.delete_pic_dialog);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Touching outside closes the dialog without calling the callback.
		setCanceledOnTouchOutside(true);
		TextView infoTextView = (TextView) findViewById(R.id.confirm_info_txt);
		infoTextView.setText(infoStr);
		confirmView = findViewById(R.id.confirm_view);
		cancelView = findViewById(R.id.cancel_view);
		confirmView.setOnClickListener(this);
		cancelView.setOnClickListener(this);
		callback = handler;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.confirm_view:
			dismiss();
			// The empty string carries no data; the callback is used only as a confirm signal,
			// after the dialog has closed.
			callback.onResponse("");
			break;
		
		case R.id.cancel_view:
			dismiss();
			break;
			
		default:
			break;
		}
		
	}
}
