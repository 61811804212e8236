/*
 * Caches a mall grid cell's image and text views, so MallAdapter can bind reused cells without
 * looking the views up again.
 */
package com.qualelio.taohomework.ui.mall;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {

	ImageView itemImage;
	TextView nameText;
	TextView curScoreText;
	TextView oldScoreText;

	final MallActivity activity;

	ViewHolder(MallActivity activity) {
		this.activity = activity;
	}
}
