/*
 * On a delete-button click, reads the row position from the button's Integer tag and asks
 * MsgSysActivity to delete the message at that index.
 */
package com.qualelio.taohomework.ui;

import android.view.View;

import java.util.HashMap;

final class MsgSysDeleteClickListener implements View.OnClickListener {
  final MsgSysAdapter adapter;

  MsgSysDeleteClickListener(MsgSysAdapter adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void onClick(View v) {
    HashMap map = (HashMap) adapter.sysActivity.msgList.get((Integer) v.getTag());
    // 删除此条消息
    adapter.sysActivity.deleteSysMsg(map);
  }
}
