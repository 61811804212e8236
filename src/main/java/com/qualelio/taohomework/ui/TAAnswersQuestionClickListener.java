/*
 * Fetches the question shown with an answer when it is tapped, then opens that question's details.
 * A "q_id" of "-1" only shows a long toast and sends nothing. Any other id is sent with
 * "answer_count" in a GET request. TAAnswersQuestionResponse handles the reply and receives the
 * loading dialog so it can dismiss it.
 */
package com.qualelio.taohomework.ui;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.ui.dialog.LoadingDialog;
import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.HttpClientHelper;

import java.util.HashMap;
import java.util.Map;

final class TAAnswersQuestionClickListener implements View.OnClickListener {
	final TAAnswersActivity activity;
	final HashMap question;
	
	TAAnswersQuestionClickListener(TAAnswersActivity activity, HashMap question) {
		this.activity = activity;
		this.question = question;
	}
	
	@Override
	public final void onClick(View v) {
		String questionId = (String) question.get("q_id");

		if ("-1".equals(questionId)) {
			Toast.makeText(activity,
					AppUtils.getAppString(R.string.see_other_question), Toast.LENGTH_LONG).show();
		} else {
			String answer_total = (String) question.get("q_answer_num");
			
			Map<String, String> params = new HashMap<String, String>();
			params.put("q_id", "" + questionId);
			params.put("answer_count", "" + answer_total);
			// This put overwrites the previous "answer_count" entry, so the request carries "100"
			// whatever q_answer_num held.
			params.put("answer_count", "100");

			ProgressDialog progressDialog = LoadingDialog.create(activity);
			
			HttpClientHelper.get(
					"http://api.homework.example?method=zuoye.question.getQuestion", params,
					activity, new TAAnswersQuestionResponse(this, progressDialog));
		}
	}
}
