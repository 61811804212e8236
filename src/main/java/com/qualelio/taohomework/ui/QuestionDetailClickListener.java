/*
 * Fetches a question's details when a row in the my-questions list is tapped. It reads "q_id" and
 * "q_answer_num" from the row's map and sends them as "q_id" and "answer_count" in a GET request.
 * The reply goes to QuestionDetailResponse, which receives the same loading dialog so it can
 * dismiss it.
 */
package com.qualelio.taohomework.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.qualelio.taohomework.util.HttpClientHelper;
import com.qualelio.taohomework.ui.dialog.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

final class QuestionDetailClickListener implements View.OnClickListener {
	final MyQuestionsAdapter owner;
	final int position;

	QuestionDetailClickListener(MyQuestionsAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		String qid = (String) ((HashMap) owner.items.get(position)).get("q_id");
		String answer_count = (String) ((HashMap) owner.items.get(position)).get(
				"q_answer_num");
		Map<String, String> params = new HashMap<String, String>();
		// The "" + prefix turns a missing value into the text "null" rather than a null map entry.
		params.put("q_id", "" + qid);

		params.put("answer_count", "" + answer_count);
		// The loading dialog is built on the activity's parent, not on the activity itself.
		ProgressDialog progressDialog = LoadingDialog.create(owner.activity
				.getParent());
		// get WebServer Data
		HttpClientHelper.get("http://api.homework.example?method=zuoye.question.getQuestion",
				params, owner.activity,
				new QuestionDetailResponse(this, progressDialog));
	}
}
