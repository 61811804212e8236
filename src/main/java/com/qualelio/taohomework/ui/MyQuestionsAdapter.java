/*
 * Binds the user's question maps to list rows that show the text, creation time, answer count and
 * an optional picture. Rows are recycled through a MyQuestionsViewHolder kept in the view tag.
 * Each bind sets a row listener with the position and, when there is a picture, an image listener
 * with its URL.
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
public final class MyQuestionsAdapter extends BaseAdapter {
	/**
	 * Used only to get the inflater and to build the image loader.
	 */
	private Activity context;
	private LayoutInflater inflater = null;
	ArrayList                items;
	public ImageLoader imageLoader;
	/**
	 * Questions screen; QuestionImageClickListener opens its viewer on this activity's parent.
	 */
	final MyQuestionsActivity activity;
	public MyQuestionsAdapter(final MyQuestionsActivity activity, Activity context, ArrayList items) {
		this.activity = activity;
		this.context = context;
		this.items = items;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		imageLoader = new ImageLoader(context);
	}

	@Override
	public final int getCount() {
		return items.size();
	}

	@Override
	public final Object getItem(int position) { return position; }

	@Override
	public final long getItemId(int position) { return position; }

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
	    HashMap<String,String> map = (HashMap<String,String>)items.get(position);
	    final String questionInfo =map.get("q_info");
	    final String createTime = map.get("q_create_time");
	    final String answerNum = map.get("q_answer_num");
	    final String picUrl = map.get("q_pic");
	    MyQuestionsViewHolder viewHolder = null;
	    // New rows are inflated and their four child views looked up once; reused rows take the
	    // holder back from the tag.
	    if (convertView == null) {
	        convertView = this.inflater.inflate(R.layout.tzy_mycenter_tab_myquestion_cell, null);
	        viewHolder = new MyQuestionsViewHolder(this.activity);
	        viewHolder.contentView = (TextView)convertView.findViewById(R.id.q_info_tv);
	        viewHolder.timeView = (TextView)convertView.findViewById(R.id.q_create_time_tv);
	        viewHolder.answerNumView = (TextView)convertView.findViewById(R.id.q_answer_num_tv);
	        viewHolder.imageView = (ImageView)convertView.findViewById(R.id.q_pic_img);
	        convertView.setTag(viewHolder);
	    }
	    else {
	        viewHolder = (MyQuestionsViewHolder)convertView.getTag();
	    }
	    // An empty q_info hides the text; otherwise the text is shown again, since a reused row
	    // may have hidden it.
	    if ("".equals(questionInfo)) {
	        viewHolder.contentView.setVisibility(View.GONE);
	    }
	    else {
	        viewHolder.contentView.setVisibility(View.VISIBLE);
	        viewHolder.contentView.setText(questionInfo);
	    }
	    viewHolder.timeView.setText(createTime);
	    viewHolder.answerNumView.setText(answerNum);
	    // Without a picture the image is hidden; with one, the picture is loaded and a tap opens
	    // it in the viewer.
	    if ("".equals(picUrl)) {
	        viewHolder.imageView.setVisibility(View.GONE);
	    }
	    else {
	        viewHolder.imageView.setVisibility(View.VISIBLE);
	        this.imageLoader.displayImage(picUrl, viewHolder.imageView, -1, true);
	        viewHolder.imageView.setOnClickListener(new QuestionImageClickListener(this, picUrl));
	    }
	    // The detail listener gets the position, not the map.
	    convertView.setOnClickListener(new QuestionDetailClickListener(this, position));
	    return convertView;
	}
}
