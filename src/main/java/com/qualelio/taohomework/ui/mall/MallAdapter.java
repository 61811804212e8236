/*
 * Binds each entry of MallActivity.items to a grid cell showing the item's picture, name, current
 * cost and, when it is higher, the former cost. Cells are inflated once and then reused through a
 * ViewHolder stored as the view's tag. getCount reads the activity's list directly, so the list
 * must be non-null by the time the adapter is installed.
 */
package com.qualelio.taohomework.ui.mall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.model.Order;
import com.qualelio.taohomework.settings.AppPreferences;
import com.qualelio.taohomework.util.AppUtils;

final class MallAdapter extends BaseAdapter {
	
	final MallActivity activity;
	
	MallAdapter(MallActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final int getCount() {
		return activity.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return null;
	}

	@Override
	public final long getItemId(int position) {
		return 0;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// A null convertView means there is no cell to reuse, so the layout is inflated and its
		// views are cached in a new holder.
		if (convertView == null) {
			convertView = LayoutInflater.from(activity).inflate(
					R.layout.mall_item, null);
			viewHolder = new ViewHolder(activity);
			viewHolder.itemImage = (ImageView) convertView
					.findViewById(R.id.item_img);
			viewHolder.nameText = (TextView) convertView
					.findViewById(R.id.item_name_txt);
			viewHolder.curScoreText = (TextView) convertView
					.findViewById(R.id.cur_use_score_txt);
			viewHolder.oldScoreText = (TextView) convertView
					.findViewById(R.id.old_use_score_txt);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// Preferences are read for every bound cell, so while text-only-without-Wi-Fi is on, the
		// hint is shown on each bind.
		AppPreferences preferences=new AppPreferences(activity);
		if(preferences.isTextOnlyWithoutWifi()){
			AppUtils.showTextOnlyHint(activity);
		}
		activity.imageLoader.displayImage(((Order)(activity.items.get(position))).getImageUrl(), viewHolder.itemImage,-1,false);
		
		viewHolder.nameText.setText(((Order)(activity.items.get(position))).getName());
		viewHolder.curScoreText.setText(((Order)(activity.items.get(position))).getCurUseScore()+"");
		// The else branch hides the old cost explicitly because a reused cell may still be VISIBLE
		// from an earlier item. Example: current 80 and old 100 shows 100; equal costs hide it.
		if(((Order)(activity.items.get(position))).getCurUseScore()<((Order)(activity.items.get(position))).getOldUseScore()){
			viewHolder.oldScoreText.setText(((Order)(activity.items.get(position))).getOldUseScore()+"");
			viewHolder.oldScoreText.setVisibility(View.VISIBLE);
		}
		else{
			viewHolder.oldScoreText.setVisibility(View.GONE);
		}
		return convertView;
	}

}
