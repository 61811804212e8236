/*
 * Holds the rank, number, name and image views of one rank list row, plus its activity.
 */
package com.qualelio.taohomework.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class RankViewHolder {
	final RankActivity activity;
	TextView rankView;
	TextView numView;
	TextView nameView;
	ImageView imageView;

	RankViewHolder(RankActivity activity) {
		this.activity = activity;
	}
}
