/*
 * Click listener for a rank row that opens the user profile at its stored index plus 2; for
 * example, index 0 opens entry 2.
 */
package com.qualelio.taohomework.ui;

import android.view.View;

final class RankRowClickListener implements View.OnClickListener {
	final RankActivity activity;
	final int index;

	RankRowClickListener(RankActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void onClick(View v) {
		activity.openRankUserProfile(index + 2);
	}
}
