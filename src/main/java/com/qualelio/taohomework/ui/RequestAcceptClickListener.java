/*
 * Asks the server to accept one answer when clicked. It posts only the answer's "a_id" and shows a
 * progress dialog stored on the activity. The reply goes to RequestAcceptResponse, which gets this
 * listener so it can mark the row at the stored position.
 */
package com.qualelio.taohomework.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.qualelio.taohomework.util.HttpClientHelper;

import java.util.HashMap;
import java.util.Map;

final class RequestAcceptClickListener implements View.OnClickListener {
	final TAQuestionAnswersAdapter owner;
	final HashMap answer;
	final int position;

	RequestAcceptClickListener(TAQuestionAnswersAdapter owner, HashMap answer,
			int position) {
		this.owner = owner;
		this.answer = answer;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Map params = new HashMap();
		params.put("a_id", answer.get("a_id"));
		// Stored on the activity so RequestAcceptResponse can cancel it.
		owner.activity.progressDialog = new ProgressDialog(owner.activity);
		owner.activity.progressDialog.show();
		HttpClientHelper.post("http://api.homework.example?method=zuoye.answer.requestAcceptAnswer",
				params, owner.activity, new RequestAcceptResponse(this));
	}
}
