/*
 * Plain holder for one list row's head, picture and text views, tied to a TabAllHomeworkActivity;
 * its view fields stay null until assigned.
 */
package com.qualelio.taohomework.ui.tab;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 缓存UI
 */
final class ViewHolder {

	ViewHolder(TabAllHomeworkActivity activity) {
		this.activity = activity;
	}
	ImageView headIv;
    ImageView picIv;
    TextView answerNumTv;
    TextView acceptTv;
    TextView contentTv;
    TextView subjectTv;
    TextView timeTv;
    TextView nameTv;
	final TabAllHomeworkActivity activity;
	
}
