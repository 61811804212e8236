/*
 * Handles the reply to submitting an answer on the question details screen. Every reply cancels
 * the progress dialog and hides the soft keyboard from the answer field. On status 0 it clears the
 * form, adds a locally built answer row at the top of answerList, raises answerCount and shows the
 * list. On status 10003 it opens LoginActivity for a result with request code 2000.
 */
package com.qualelio.taohomework.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.account.CurrentUser;
import com.qualelio.taohomework.ui.account.LoginActivity;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.HashMap;
import java.util.Map;

final class TAQuestionAnswerResponse implements StringCallback {
	final TAQuestionDetailsActivity activity;
	final Map params;

	TAQuestionAnswerResponse(TAQuestionDetailsActivity activity, Map params) {
		this.activity = activity;
		this.params = params;
	}

	@Override
	public final void onResponse(String result) {
		activity.progressDialog.cancel();
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(activity.answerEdit.getWindowToken(), 0);
		int status = JsonHelper.getInt(result, "status");
		if (status == 0) {
			activity.cameraView.setImageResource(R.drawable.tzy_camera2);
			activity.answerEdit.setText("");
			activity.hasPhoto = false;
			Toast.makeText(activity, R.string.tzy_answer_submit_suc_toast, Toast.LENGTH_SHORT)
					.show();
			// "info" is read as a JSON string, and the new answer's id, text and picture are then
			// taken from it.
			String info = JsonHelper.getString(result, "info");

			HashMap answer = new HashMap();
			answer.put("u_logo", CurrentUser.getInstance().getHeadUrl());
			answer.put("u_qualelio_id", CurrentUser.getInstance().getUserid());
			// The name is the tzy_me string resource rather than the user's nick. The adapter's
			// invite-label check compares u_name with the current nick and with "我".
			answer.put("u_name", activity.getResources().getString(R.string.tzy_me));
			answer.put("a_id", JsonHelper.getString(info, "a_id"));
			answer.put("a_info", JsonHelper.getString(info, "a_info"));
			answer.put("a_pic", JsonHelper.getString(info, "a_pic"));

			answer.put("a_create_time", activity.getResources().getString(R.string.tzy_just));
			answer.put("a_ask_num", "0");
			// The flag is set only while no answer is accepted. Otherwise the key is absent, and
			// the adapter reads it only in its invite branch, which also needs acceptAnswerId "0".
			if (activity.acceptAnswerId.equals("0")) {
				answer.put("a_request_accept_flag", "0");
			}
			answer.put("q_id", params.get("q_id"));

			activity.answerList.add(0, answer);
			activity.answerAdapter.notifyDataSetChanged();
			// For example, with answerCount 4 the label becomes tip_1 + "5" + tip_2.
			activity.answerCount++;
			activity.answerNumView
					.setText(activity.getResources().getString(R.string.tzy_answernum_tip_1)
							+ activity.answerCount
							+ activity.getResources().getString(R.string.tzy_answernum_tip_2));
			activity.noAnswerTipView.setVisibility(View.GONE);
			activity.answerNumView.setVisibility(View.VISIBLE);
			activity.answerListView.setVisibility(View.VISIBLE);
		} else if (status == 10003) {
			Intent intent = new Intent(activity, LoginActivity.class);
			LoginActivity.fromTab = 2;
			activity.startActivityForResult(intent, 2000);
		}
	}
}
