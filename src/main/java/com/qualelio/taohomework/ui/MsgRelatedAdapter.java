/*
 * Binds the related-message list, where each row reads its HashMap directly from the owning
 * activity's msgList, so the count and content follow that list. getView inflates the row layout
 * once, keeps its child views in a holder stored as the view tag, and reuses them for recycled
 * rows. On every bind it fills the logo, name, time and info, shows or hides the unread dot, and
 * attaches new delete and row-click listeners.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.util.ImageLoader;
import com.qualelio.taohomework.util.ImageUtil;

import java.util.HashMap;

public final class MsgRelatedAdapter extends BaseAdapter
{
  private Activity activity;
  private LayoutInflater inflater = null;
  public ImageLoader imageLoader;
  final MsgRelatedActivity relatedActivity;

  public MsgRelatedAdapter(MsgRelatedActivity relatedActivity, Activity activity)
  {
    this.relatedActivity = relatedActivity;
    this.activity = activity;
    this.inflater = ((LayoutInflater)activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
    this.imageLoader = new ImageLoader(activity);
  }

  @Override
  public final int getCount()
  {
	  return relatedActivity.msgList.size();
  }

  @Override
  public final Object getItem(int position)
  {
    // Returns the boxed position, not the message map, so callers that need the data must index
    // msgList themselves.
    return Integer.valueOf(position);
  }

  @Override
  public final long getItemId(int position)
  {
    return position;
  }

  @Override
  public final View getView(int position, View view, ViewGroup parent)
  {
    View vItem;
    MsgRelatedViewHolder vh;
    HashMap msg = (HashMap)relatedActivity.msgList.get(position);
    if (view == null)
    {
      vItem = inflater.inflate(R.layout.tzy_mycenter_msg_related_detail_item, null);
      vh = new MsgRelatedViewHolder(relatedActivity);
      vh.logoImage = ((ImageView)vItem.findViewById(R.id.logo_img));
      vh.unreadDot = ((ImageView)vItem.findViewById(R.id.dot_img));
      vh.titleView = ((TextView)vItem.findViewById(R.id.name_tv));
      vh.infoView = ((TextView)vItem.findViewById(R.id.info_tv));
      vh.timeView = ((TextView)vItem.findViewById(R.id.time_tv));
      vh.deleteButton = ((Button)vItem.findViewById(R.id.delete_btn));
      vItem.setTag(vh);
    }
    else
    {
      vItem = view;
      vh = (MsgRelatedViewHolder)vItem.getTag();
    }
    ImageUtil.displayImage(vh.logoImage, (String)msg.get("logo"));
    vh.titleView.setText((CharSequence)msg.get("name"));
    vh.timeView.setText((CharSequence)msg.get("time"));
    vh.infoView.setText((CharSequence)msg.get("info"));

    // Only the string "0" counts as unread; any other value, including null or a numeric 0, hides
    // the dot.
    Object readState = msg.get("m_read_flag");
    if ("0".equals(readState))
      vh.unreadDot.setVisibility(View.VISIBLE);
    else
      vh.unreadDot.setVisibility(View.GONE);
    // The position tag is rewritten on every bind, so a recycled row's delete button reads its
    // current position rather than the one it was inflated for.
    vh.deleteButton.setTag(Integer.valueOf(position));
    vh.deleteButton.setOnClickListener(new MsgDeleteClickListener(this));
    vItem.setOnClickListener(new MsgItemClickListener(this, msg));
    return vItem;
  }
}
