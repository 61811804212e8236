/*
 * Parses the user-info reply into activity.currentUser and then calls the wrapped callback with
 * "ok". Only status 0 is handled; the wrapped callback runs only if every field parses, so a
 * missing key stops before it and leaves earlier fields already updated.
 */
package com.qualelio.taohomework.ui;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoCallback implements StringCallback {
  final MyCenterActivity activity;
  final StringCallback callback;

  UserInfoCallback(MyCenterActivity activity, StringCallback callback) {
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  public final void onResponse(String response) {
    int status = JsonHelper.getInt(response, "status");

    switch (status) {
      case 0:
        try {
          JSONObject infoJson = new JSONObject(response).getJSONObject("info");
          JSONObject userInfoJson = infoJson.getJSONObject("user_info");
          activity.currentUser.setU_accept_total(userInfoJson.getInt("u_accept_total"));
          activity.currentUser.setU_ask_total(userInfoJson.getInt("u_ask_total"));
          activity.currentUser.setU_answer_total(userInfoJson.getInt("u_answer_total"));
          activity.currentUser.setU_title(userInfoJson.getString("u_title"));
          activity.currentUser.setScore(userInfoJson.getInt("u_score"));
          activity.currentUser.setU_title_num(userInfoJson.getInt("u_title_num"));

          String u_progress = userInfoJson.getString("u_progress");
          // Drops the last character of u_progress and scales by 100: "37.5" followed by one
          // character gives 37.5 × 100 = 3750.
          int progress = (int) (new Float(u_progress.substring(0, u_progress.length() - 1)) * 100);
          activity.currentUser.setU_progress(progress);

          // Passes a fixed "ok" rather than the response, so the next callback reads its data from
          // currentUser.
          callback.onResponse("ok");
        } catch (JSONException e) {
          e.printStackTrace();
        }
        break;
      default:
        break;
    }
  }
}
