/*
 * The header's visible height is its layout params height, never below zero. With bottom gravity
 * the inflated content is revealed from its bottom edge as that height grows, and setState
 * switches the hint text and the spinner.
 */
package com.qualelio.taohomework.views;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelio.taohomework.R;

/**
 * XListView's header: a hint, the last refresh time and a spinner, shown bottom first as the
 * visible height grows.
 */
final class XListViewHeader extends LinearLayout {
	final TextView time;
	private final TextView hint;
	private final View progress;

	XListViewHeader(Context context) {
		super(context);
		setGravity(Gravity.BOTTOM);
		inflate(context, R.layout.xlistview_header, this);
		hint = (TextView) findViewById(R.id.xlistview_header_hint);
		time = (TextView) findViewById(R.id.xlistview_header_time);
		progress = findViewById(R.id.xlistview_header_progress);
		// Starting at zero also means getVisibleHeight finds layout params from the very first
		// touch.
		setVisibleHeight(0);
	}

	void setVisibleHeight(int height) {
		setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, Math.max(height, 0)));
	}

	int getVisibleHeight() {
		return getLayoutParams().height;
	}

	/** 0 = pull down to refresh, 1 = let go to refresh, 2 = refreshing. */
	void setState(int state) {
		// Any state other than 0 or 1 gives the loading text, but only 2 shows the spinner.
		progress.setVisibility(state == 2 ? VISIBLE : GONE);
		hint.setText(state == 0 ? R.string.xlistview_header_hint_normal
				: state == 1 ? R.string.xlistview_header_hint_ready : R.string.xlistview_loading);
	}
}
