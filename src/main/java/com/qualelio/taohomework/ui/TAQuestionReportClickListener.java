/*
 * Handles a choice from the question report popup, which is always dismissed first. For a
 * logged-in user, the clicked view id picks a reason code that is sent with the question id
 * through TAQuestionDetailsActivity.reportQuestion. A logged-out user is sent to LoginActivity
 * with request code 2000 and shown a long toast.
 */
package com.qualelio.taohomework.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.account.CurrentUser;
import com.qualelio.taohomework.ui.account.LoginActivity;

import java.util.HashMap;
import java.util.Map;

final class TAQuestionReportClickListener implements View.OnClickListener {
	final TAQuestionDetailsActivity activity;

	TAQuestionReportClickListener(TAQuestionDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.reportPopup.dismiss();

		if (CurrentUser.getInstance().isHasLogin()) {
			// Reason codes by view are lottery 1, rubbish 2, sexy 3, attack 4 and other 5; any
			// other view id reports nothing. Each case builds its own map with the keys "qid" and
			// "reason".
			switch (v.getId()) {
			case R.id.lottery:
				Map params = new HashMap();
				params.put("qid", activity.questionId);
				params.put("reason", "1");
				TAQuestionDetailsActivity.reportQuestion(activity, params);

				break;
			case R.id.rubbish:
				Map ps = new HashMap();
				ps.put("qid", activity.questionId);
				ps.put("reason", "2");
				TAQuestionDetailsActivity.reportQuestion(activity, ps);

				break;
			case R.id.sexy:
				Map pp = new HashMap();
				pp.put("qid", activity.questionId);
				pp.put("reason", "3");
				TAQuestionDetailsActivity.reportQuestion(activity, pp);

				break;
			case R.id.attack:
				Map as = new HashMap();
				as.put("qid", activity.questionId);
				as.put("reason", "4");
				TAQuestionDetailsActivity.reportQuestion(activity, as);

				break;
			case R.id.other:
				Map cc = new HashMap();
				cc.put("qid", activity.questionId);
				cc.put("reason", "5");
				TAQuestionDetailsActivity.reportQuestion(activity, cc);

				break;
			}
		} else {
			Intent intent = new Intent(activity, LoginActivity.class);
			LoginActivity.fromTab = 2;
			activity.startActivityForResult(intent, 2000);
			Toast.makeText(activity, "请先登录", Toast.LENGTH_LONG).show();
		}
	}
}
