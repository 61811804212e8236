/*
 * Binds each supplement map of the question details screen to a row with optional text and an
 * optional picture, using the same layout as QuestionDetailAdapter. Rows are recycled through a
 * SupplementViewHolder kept in the view tag. Tapping a picture opens the image viewer on the
 * details activity.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.content.Context;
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
public final class SupplementAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater = null;
	private ArrayList items;
	private ImageLoader imageLoader;
	/**
	 * Context for the image viewer opened from a supplement picture, and the activity handed to
	 * each view holder.
	 */
	final MyQuestionDetailsActivity detailsActivity;
	public SupplementAdapter(final MyQuestionDetailsActivity activity, Activity a, ArrayList d) {
		this.detailsActivity = activity;
		this.activity = a;
		items = d;
		inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(this.activity);
	}

	@Override
	public final int getCount() { return items.size(); }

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
	    HashMap<String,String> map = new HashMap<String, String>();
	    map = (HashMap<String,String>)this.items.get(position);
	    final String url = map.get("a_pic");
	    final String info = map.get("a_info");
	    SupplementViewHolder supplementViewHolder = null;
	    // New rows are inflated and their two child views kept in a holder; reused rows read the
	    // holder back from the tag.
	    if (convertView == null) {
	        convertView = this.inflater.inflate(R.layout.tzy_mycenter_question_detail_cell, null);
	        supplementViewHolder = new SupplementViewHolder(this.detailsActivity);
	        supplementViewHolder.supplementImage = (ImageView)convertView.findViewById(R.id.q_supplement_img);
	        supplementViewHolder.supplementText = (TextView)convertView.findViewById(R.id.q_supplement_tv);
	        convertView.setTag(supplementViewHolder);
	    }
	    else {
	        supplementViewHolder = (SupplementViewHolder)convertView.getTag();
	    }
	    // Empty info hides the text; any other value shows it again, undoing a hide left by a
	    // previous row.
	    if ("".equals(info)) {
	        supplementViewHolder.supplementText.setVisibility(View.GONE);
	    }
	    else {
	        supplementViewHolder.supplementText.setVisibility(View.VISIBLE);
	        supplementViewHolder.supplementText.setText(info);
	    }
	    // Only rows with a picture get an image load and a click listener. A hidden image keeps
	    // any earlier listener but cannot be tapped.
	    if ("".equals(url)) {
	        supplementViewHolder.supplementImage.setVisibility(View.GONE);
	    }
	    else {
	        supplementViewHolder.supplementImage.setVisibility(View.VISIBLE);
	        this.imageLoader.displayImage(url, supplementViewHolder.supplementImage, -1, true);
	        supplementViewHolder.supplementImage.setOnClickListener(new SupplementImageClickListener(this, url));
	    }
	    return convertView;
	}
}
