package com.qualelio.taohomework.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.qualelio.taohomework.views.RichTextView;

/**
 * Holds one answer row's views; only the activity is set on construction.
 */
final class TAAnswersViewHolder {
	final TAAnswersActivity activity;
	
	TextView nickView;
	TextView timeView;
	RichTextView contentView;
	ImageView avatarImage;
	ImageView pictureImage;
	ImageView acceptImage;
	
	TAAnswersViewHolder(TAAnswersActivity activity) {
		this.activity = activity;
	}
}
