/*
 * Binds MsgSysActivity's msgList to list rows, each showing a message's time and info plus a
 * delete button. The count is read from msgList on every call, so removals such as the one in
 * DeleteSysMsgCallback appear after notifyDataSetChanged. Delete clicks go through
 * MsgSysDeleteClickListener, which finds its message by the position stored on the button.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.util.ImageLoader;

import java.util.HashMap;

/**
 * 系统消息的Adapter
 */
public final class MsgSysAdapter extends BaseAdapter {
  final MsgSysActivity sysActivity;
  private Activity activity;
  private LayoutInflater inflater = null;
  public ImageLoader imageLoader;

  public MsgSysAdapter(MsgSysActivity sysActivity, Activity activity) {
    this.sysActivity = sysActivity;
    this.activity = activity;
    inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    imageLoader = new ImageLoader(activity);
  }

  @Override
  public int getCount() {
    return sysActivity.msgList.size();
  }

  @Override
  public Object getItem(int position) {
    // Returns the position itself, not the message map; callers that need the map index msgList.
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    HashMap map = (HashMap) sysActivity.msgList.get(position);
    View vi = convertView;
    MsgSysViewHolder holder;
    if (convertView == null) {
      vi = inflater.inflate(R.layout.tzy_mycenter_msg_sys_detail_item, null);

      holder = new MsgSysViewHolder(sysActivity);
      holder.infoView = (TextView) vi.findViewById(R.id.info_tv);
      holder.timeView = (TextView) vi.findViewById(R.id.time_tv);
      holder.deleteButton = (Button) vi.findViewById(R.id.delete_btn);

      vi.setTag(holder);
    } else {
      holder = (MsgSysViewHolder) vi.getTag();
    }

    holder.timeView.setText((CharSequence) map.get("time"));
    holder.infoView.setText((CharSequence) map.get("info"));

    // Re-set on every bind because rows are recycled: a view first used for row 3 and reused for
    // row 7 gets tag 7, so a click deletes the row now shown.
    holder.deleteButton.setTag(position);
    holder.deleteButton.setOnClickListener(new MsgSysDeleteClickListener(this));

    return vi;
  }
}
