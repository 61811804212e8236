/*
 * Click handler for a question row: it shows the activity's progress dialog and requests the
 * question's details. It passes itself to QuestionDetailsCallback so the reply can reach the row's
 * data and list position.
 */
package com.qualelio.taohomework.ui.tab;

import android.view.View;

import com.qualelio.taohomework.util.HttpClientHelper;

import java.util.HashMap;
import java.util.Map;

final class QuestionClickListener implements View.OnClickListener {

	QuestionClickListener(TabAllHomeworkActivity activity, HashMap questionInfo, int position) {
		this.activity = activity;
		this.questionInfo = questionInfo;
		this.position = position;
	}

	@Override
	public final void onClick(View view) {
		// QuestionDetailsCallback dismisses this dialog when a response arrives.
		activity.progressDialog.show();
		Map params = new HashMap();
		params.put("q_id", questionInfo.get("q_id"));
		params.put("answer_count", questionInfo.get("q_answer_num"));
		HttpClientHelper.get("http://api.service.example?method=zuoye.question.getQuestion", params, activity, new QuestionDetailsCallback(this));
	}
	final TabAllHomeworkActivity activity;
	final HashMap questionInfo;
	final int position;
}
