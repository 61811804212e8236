/*
 * Callback for the question-detail request sent by QuestionDetailClickListener. It dismisses the
 * loading dialog first on every reply. Only when "status" is 0 does it open
 * MyQuestionDetailsActivity, with the whole raw reply string as the "result" extra.
 */
package com.qualelio.taohomework.ui;

import android.app.ProgressDialog;
import android.content.Intent;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

final class QuestionDetailResponse implements StringCallback {
	final ProgressDialog dialog;
	final QuestionDetailClickListener parent;

	QuestionDetailResponse(QuestionDetailClickListener parent,
			ProgressDialog progress) {
		this.parent = parent;
		this.dialog = progress;
	}

	@Override
	public final void onResponse(String result) {
		dialog.dismiss();
		int status = JsonHelper.getInt(result, "status");
		if (status == 0) {
			Intent intent = new Intent(parent.owner.activity,
					MyQuestionDetailsActivity.class);
			intent.putExtra("result", result);
			parent.owner.activity.startActivity(intent);
		}
	}
}
