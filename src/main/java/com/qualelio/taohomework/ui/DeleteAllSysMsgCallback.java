/*
 * Handles the reply to MsgSysActivity's delete-all request by swapping the list for the empty
 * placeholder.
 */
package com.qualelio.taohomework.ui;

import android.util.Log;
import android.view.View;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

final class DeleteAllSysMsgCallback implements StringCallback {
  final MsgSysActivity activity;

  DeleteAllSysMsgCallback(MsgSysActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onResponse(String response) {
    // Every reply is logged under the TZY tag at error level before its status is checked; any
    // status other than 0 changes nothing and shows no message.
    Log.e("TZY", "URL_DELETE_ALL_RELATED:" + response);
    // On status 0 the empty placeholder replaces the list. msgList itself is not cleared here, so
    // its entries remain in memory.
    if (JsonHelper.getInt(response, "status") == 0) {
      activity.emptyLayout.setVisibility(View.VISIBLE);
      activity.listView.setVisibility(View.GONE);
    }
  }
}
