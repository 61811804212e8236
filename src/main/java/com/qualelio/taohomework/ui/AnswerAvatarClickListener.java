/*
 * Opens the answerer's profile from one row of the answers list. On click it looks up that row's
 * map in the adapter's items by position. It passes the "u_qualelio_id" and "u_name" values to
 * TACenterActivity as the "uid" and "nick" extras.
 */
package com.qualelio.taohomework.ui;

import android.content.Intent;
import android.view.View;

import java.util.HashMap;

final class AnswerAvatarClickListener implements View.OnClickListener {
	final TAQuestionAnswersAdapter owner;
	final int position;
	
	AnswerAvatarClickListener(TAQuestionAnswersAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(owner.activity,
				TACenterActivity.class);

		intent.putExtra("uid",
				(String) ((HashMap) owner.items.get(position)).get("u_qualelio_id"));
		intent.putExtra("nick",
				(String) ((HashMap) owner.items.get(position)).get("u_name"));
		owner.activity.startActivity(intent);
	}
}
