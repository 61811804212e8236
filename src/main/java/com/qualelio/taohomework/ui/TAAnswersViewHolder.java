/*
 * Holds one row's views in the answers list: time, question text, rich-text content, and the
 * answer, avatar and question images, plus the owning activity.
 */
package com.qualelio.taohomework.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.qualelio.taohomework.views.RichTextView;

final class TAAnswersViewHolder {
	final TAAnswersActivity activity;
	
	TextView timeView;
	TextView questionView;
	RichTextView contentView;
	ImageView answerImage;
	ImageView avatarImage;
	ImageView questionImage;
	
	TAAnswersViewHolder(TAAnswersActivity activity) {
		this.activity = activity;
	}
}
