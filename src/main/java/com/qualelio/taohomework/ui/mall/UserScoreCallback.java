/*
 * Reads the user's score from a profile reply at info.user_info.u_score and shows it in the mall's
 * score text. A non-zero status leaves the text unchanged, and a missing field is caught and its
 * stack trace printed.
 */
package com.qualelio.taohomework.ui.mall;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class UserScoreCallback implements StringCallback  {
	
	final MallActivity activity;
	UserScoreCallback(MallActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void onResponse(final String resp) {
		int status = JsonHelper.getInt(resp, "status");
		if (status == 0) {
			try {
				JSONObject json = new JSONObject(resp);
				JSONObject info = json.getJSONObject("info");
				JSONObject basic = info.getJSONObject("user_info");
				activity.scoreText.setText(""+basic.getInt("u_score"));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
}
