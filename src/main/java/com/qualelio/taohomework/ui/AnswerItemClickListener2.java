package com.qualelio.taohomework.ui;

import android.view.View;

import java.util.HashMap;

final class AnswerItemClickListener2 implements View.OnClickListener {
	final TAQuestionAnswersAdapter owner;
	final HashMap answer;

	AnswerItemClickListener2(TAQuestionAnswersAdapter owner, HashMap answer) {
		this.owner = owner;
		this.answer = answer;
	}

	@Override
	public final void onClick(View v) {
		// Opens the discussion dialog on the host activity; the handler gets the details activity.
		new DiscussDialog(owner.hostActivity, answer, new ActivityWeakHandler(
				owner.activity)).show();
	}
}
