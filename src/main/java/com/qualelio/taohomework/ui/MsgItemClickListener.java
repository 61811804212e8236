package com.qualelio.taohomework.ui;

import android.view.View;

import java.util.HashMap;

final class MsgItemClickListener
  implements View.OnClickListener
{
  final HashMap item;
  final MsgRelatedAdapter adapter;

  MsgItemClickListener(MsgRelatedAdapter msgRelatedAdapter, HashMap item)
  {
    this.adapter = msgRelatedAdapter;
    this.item = item;
  }

  @Override
  public final void onClick(View view)
  {
    // Opens the map captured when the row was bound, even if msgList has changed since; an
    // unread one is marked read first.
    this.adapter.relatedActivity.onMsgClick(this.item);
  }
}
