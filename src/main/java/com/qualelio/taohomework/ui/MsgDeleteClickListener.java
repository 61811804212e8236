/*
 * Deletes one message row: the clicked button's tag holds the row position, which indexes the
 * activity's msgList to pick the map passed to deleteMsg.
 */
package com.qualelio.taohomework.ui;

import android.view.View;

import java.util.HashMap;

final class MsgDeleteClickListener
  implements View.OnClickListener
{
  final MsgRelatedAdapter adapter;

  MsgDeleteClickListener(MsgRelatedAdapter msgRelatedAdapter)
  {
    this.adapter = msgRelatedAdapter;
  }

  @Override
  public final void onClick(View v)
  {
    int position = ((Integer)v.getTag()).intValue();
    MsgRelatedActivity.deleteMsg(adapter.relatedActivity, (HashMap)adapter.relatedActivity.msgList.get(position));
  }
}
