/*
 * Holds the content, time, image and answer-count views of one row in the my-questions list,
 * together with the owning activity.
 */
package com.qualelio.taohomework.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class MyQuestionsViewHolder {
	final MyQuestionsActivity activity;
	TextView contentView;
	TextView timeView;
	ImageView imageView;
	TextView answerNumView;

	MyQuestionsViewHolder(MyQuestionsActivity activity) {
		this.activity = activity;
	}
}
