/*
 * Opens a DiscussDialog for the tapped answer row on the adapter's host activity. It passes the
 * row's answer map and an ActivityWeakHandler made from the details activity.
 */
package com.qualelio.taohomework.ui;

import android.view.View;

import java.util.HashMap;

final class TAQuestionAnswerItemClickListener implements View.OnClickListener {
	final TAQuestionAnswersAdapter owner;
	final HashMap answer;

	TAQuestionAnswerItemClickListener(TAQuestionAnswersAdapter owner, HashMap answer) {
		this.owner = owner;
		this.answer = answer;
	}

	@Override
	public final void onClick(View v) {
		new DiscussDialog(owner.hostActivity, answer, new ActivityWeakHandler(
				owner.activity)).show();
	}
}
