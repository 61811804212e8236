/*
 * Click listener that always calls RankActivity.openRankUserProfile with the fixed entry 3, unlike
 * the offset index used by RankRowClickListener.
 */
package com.qualelio.taohomework.ui;

import android.view.View;

final class RankFourthRowClickListener implements View.OnClickListener {
	final RankActivity activity;

	RankFourthRowClickListener(RankActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.openRankUserProfile(3);
	}
}
