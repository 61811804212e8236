/*
 * On a row click, takes the message map at that position in msgList and asks MsgSysActivity to
 * mark it read.
 */
package com.qualelio.taohomework.ui;

import com.qualelio.taohomework.views.NullSelectionListener;

import java.util.HashMap;

/**
 * 系统消息
 */
final class MsgSysItemClickListener extends NullSelectionListener {
  final MsgSysActivity activity;

  MsgSysItemClickListener(MsgSysActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onItemClick(int position) {
    HashMap map = (HashMap) activity.msgList.get(position);
    // 标记为已读
    activity.markSysMsgRead(map);
  }
}
