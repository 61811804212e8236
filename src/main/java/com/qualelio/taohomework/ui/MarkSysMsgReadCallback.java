/*
 * Marks one system message read locally once the server confirms with status 0: it sets
 * m_read_flag to "1" in that message's own map, which msgList also holds, then redraws the list.
 */
package com.qualelio.taohomework.ui;

import android.util.Log;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.JsonHelper;

import java.util.HashMap;

final class MarkSysMsgReadCallback implements StringCallback {
  final MsgSysActivity activity;
  final HashMap map;

  MarkSysMsgReadCallback(MsgSysActivity activity, HashMap map) {
    this.activity = activity;
    this.map = map;
  }

  @Override
  public final void onResponse(String response) {
    Log.e("TZY", "URL_MARK_SYS_MSG:" + response);
    if (JsonHelper.getInt(response, "status") == 0) {
      map.put("m_read_flag", "1");
      activity.adapter.notifyDataSetChanged();
    }
  }
}
