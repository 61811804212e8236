/*
 * Handles the system-message list reply: it stores the raw JSON in msgJson, lets MsgSysActivity
 * parse it into msgList, then reads msg_list.list from the same JSON to choose between showing the
 * list and the empty layout.
 */
package com.qualelio.taohomework.ui;

import android.app.ProgressDialog;
import android.view.View;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class LoadSysMsgCallback implements StringCallback {
  final MsgSysActivity activity;
  final ProgressDialog progressDialog;

  LoadSysMsgCallback(MsgSysActivity activity, ProgressDialog progressDialog) {
    this.activity = activity;
    this.progressDialog = progressDialog;
  }

  @Override
  public final void onResponse(String response) {
    // Dismissed before the status check, so the dialog closes on every reply, including failures.
    progressDialog.dismiss();
    int status = JsonHelper.getInt(response, "status");
    switch (status) {
      case 0:
        activity.msgJson = response;
        try {
          activity.parseMsgList(activity.msgJson);
        } catch (JSONException e) {
          e.printStackTrace();
        }
        // 判断有无消息，如果有会填充view，否则会显示空的
        JSONObject json_info;
        // This second parse runs even if parseMsgList threw; if msg_list or list is missing, the
        // exception is printed and both views keep their previous visibility.
        try {
          json_info = new JSONObject(activity.msgJson);
          JSONObject json_msg_list = json_info.getJSONObject("msg_list");
          JSONArray json_list = json_msg_list.getJSONArray("list");

          // 如果有系统消息
          if (json_list.length() > 0) {
            activity.emptyLayout.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
          } else { // 如果没有系统消息
            activity.emptyLayout.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
          }
        } catch (JSONException e) {
          e.printStackTrace();
        }
        break;
      default:
        break;
    }
  }
}
