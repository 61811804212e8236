/*
 * Handles the question-details reply: it dismisses the progress dialog and, on status 0, opens a
 * details screen carrying the raw response; any other status does nothing more. The screen is
 * MyQuestionDetailsActivity when the asker is the current user, otherwise
 * TAQuestionDetailsActivity.
 */
package com.qualelio.taohomework.ui.tab;

import android.content.Intent;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.account.CurrentUser;
import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.JsonHelper;
import com.qualelio.taohomework.ui.MyQuestionDetailsActivity;
import com.qualelio.taohomework.ui.TAQuestionDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class QuestionDetailsCallback implements StringCallback {

	QuestionDetailsCallback(QuestionClickListener listener) {
		this.listener = listener;
	}

	@Override
	public final void onResponse(String content) {
		listener.activity.progressDialog.dismiss();
		int status = JsonHelper.getInt(content, "status");
		if (status == 0) {
			Intent intent = new Intent(listener.activity, TAQuestionDetailsActivity.class);
			String info = JsonHelper.getString(content, "info");
			// Strips the first and last characters of info, so a value such as {} leaves an empty
			// string; the row at the clicked position is then removed from the list.
			if (info.substring(1, info.length() - 1).length() == 0) {
				listener.activity.getListView().getItems().remove(listener.position);
				TabAllHomeworkActivity.markDataChanged(listener.activity);
			}

			// A JSON parse failure is only logged, and the intent keeps its default details
			// screen.
			try {
				JSONObject item = (new JSONObject(info)).optJSONObject("q_user_info");
				if (item != null && CurrentUser.isCurrent(item.optString("u_qualelio_id")))
					intent.setClass(listener.activity, MyQuestionDetailsActivity.class);
			} catch (JSONException e) {
				AppUtils.log();
			}
			intent.putExtra("result", content);
			listener.activity.pendingQuestionId = (String) listener.questionInfo.get("q_id");
			TabAllHomeworkActivity.launchIntent(listener.activity, intent);
		}
	}
	final QuestionClickListener listener;
}
