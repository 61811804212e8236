/*
 * Shows each supplement map of a question as a row with optional text and an optional picture.
 * Unlike the other adapters here it keeps no view holder. It reuses the row view but looks up both
 * children on every bind, and it attaches no click listener to the picture.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.util.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * type : base adapter
 */
public final class QuestionDetailAdapter extends BaseAdapter {
	private LayoutInflater inflater = null;
	public ImageLoader imageLoader;
	private ArrayList                items;

	public QuestionDetailAdapter(Activity activity, ArrayList items) {
		this.items = items;
		inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(activity);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) {
		return position;
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
		    convertView = inflater.inflate(R.layout.tzy_mycenter_question_detail_cell, null);
		}
		
		// Child views are found again on each call because no holder is stored in the tag.
		TextView contentTextView = (TextView)convertView.findViewById(R.id.q_supplement_tv);
		ImageView imageView = (ImageView)convertView.findViewById(R.id.q_supplement_img);
	
		HashMap<String,String> map = new HashMap<String, String>();
		map =(HashMap<String,String>) items.get(position);
		String content =map.get("a_info");
		String imageUrl = map.get("a_pic");
		
		// Each field is hidden when its string is empty and shown otherwise, which resets whatever
		// a reused row had.
		if ("".equals(content)){
			contentTextView.setVisibility(View.GONE);
		} else {
			contentTextView.setVisibility(View.VISIBLE);
			contentTextView.setText(content);
		}
		if ("".equals(imageUrl)) {
			imageView.setVisibility(View.GONE);
		} else {
			imageView.setVisibility(View.VISIBLE);
			imageLoader.displayImage(imageUrl, imageView, -1, true);
		}
		return convertView;
	}
}
