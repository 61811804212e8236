/*
 * Callback for the question request sent by TAAnswersQuestionClickListener. It dismisses the
 * loading dialog on every reply. Only when "status" is 0 does it start TAQuestionDetailsActivity,
 * with the raw reply string as the "result" extra.
 */
package com.qualelio.taohomework.ui;

import android.app.ProgressDialog;
import android.content.Intent;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

final class TAAnswersQuestionResponse implements StringCallback {
	final ProgressDialog dialog;
	final TAAnswersQuestionClickListener owner;

	TAAnswersQuestionResponse(TAAnswersQuestionClickListener owner, ProgressDialog progress) {
		this.owner = owner;
		this.dialog = progress;
	}

	@Override
	public final void onResponse(String result) {
		dialog.dismiss();
		int status = JsonHelper.getInt(result, "status");
		if (status == 0) {
			Intent intent = new Intent(owner.activity, TAQuestionDetailsActivity.class);
			intent.putExtra("result", result);
			owner.activity.startActivity(intent);
		}
	}
}
