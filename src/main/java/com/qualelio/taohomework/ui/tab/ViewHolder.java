package com.qualelio.taohomework.ui.tab;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 缓存UI
 */
final class ViewHolder {

	/**
	 * Fields start null and are assigned outside this class.
	 */
	ViewHolder(TabAllHomeworkActivity activity) {
		this.activity = activity;
	}
	ImageView iconIv;
    ImageView avatarIv;
    TextView nameTv;
    TextView timeTv;
    TextView countTv;
    TextView answerTv;
    TextView titleTv;
    TextView statusTv;
	final TabAllHomeworkActivity activity;
	
}
