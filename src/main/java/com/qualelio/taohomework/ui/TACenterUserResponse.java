/*
 * Fills the user center screen from the profile reply. With "status" 0 it makes progressPageLayout
 * invisible, parses info.user_info into a new UserInfo on the activity and binds it to the views
 * through bindUserProfile. Any other status hides progressLayout and shows the reply's "msg" in
 * the error tip view. A JSON failure is only printed, so nothing is bound.
 */
package com.qualelio.taohomework.ui;

import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.model.UserInfo;
import com.qualelio.taohomework.util.JsonHelper;

final class TACenterUserResponse implements StringCallback {
	final TACenterActivity activity;

	TACenterUserResponse(TACenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResponse(final String result) {
		int status = JsonHelper.getInt(result, "status");
		if (status == 0) {

			activity.progressPageLayout.setVisibility(View.INVISIBLE);
			try {

				// Every field is read with a throwing getter, so one missing key aborts the whole
				// profile before bindUserProfile.
				JSONObject userJson = new JSONObject(result)
						.getJSONObject("info").getJSONObject("user_info");
				// userProfile is replaced before the fields are read, so a failure midway leaves
				// the activity holding a partly filled UserInfo.
				activity.userProfile = new UserInfo();
				activity.userProfile.setUserid(userJson
						.getString("u_qualelio_id"));
				activity.userProfile.setNick(userJson.getString("u_name"));

				activity.userProfile.setHeadUrl(userJson.getString("u_logo"));
				activity.userProfile.setUserLevel(userJson
						.getInt("u_teacher_flag"));
				activity.userProfile.setU_accept_total(userJson
						.getInt("u_accept_total"));
				activity.userProfile.setU_answer_total(userJson
						.getInt("u_answer_total"));
				activity.userProfile.setU_ask_total(userJson
						.getInt("u_ask_total"));
				activity.userProfile.setU_title(userJson.getString("u_title"));
				activity.userProfile.setU_title_num(userJson
						.getInt("u_title_num"));
				activity.userProfile.setScore(userJson.getInt("u_score"));
				TACenterActivity.bindUserProfile(activity);
			} catch (JSONException e) {
				e.printStackTrace();

			}

		} else {
			activity.progressLayout.setVisibility(View.GONE);
			activity.errorTipTextView.setVisibility(View.VISIBLE);
			String msg = JsonHelper.getString(result, "msg");
			activity.errorTipTextView.setText(msg);
		}
	}
}
