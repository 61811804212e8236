package com.qualelio.taohomework.ui.tab;

import android.view.View;

final class AskButtonClickListener implements View.OnClickListener {

	AskButtonClickListener(TabAskActivity activity) {
		this.activity = activity;
	}

	/**
	 * Does nothing while lotteryClicked is true. Otherwise it sets lotteryClicked, then checks login.
	 */
	@Override
	public final void onClick(View view) {
		if (!activity.lotteryClicked) {
			TabAskActivity.markLotteryClicked(activity);
			activity.accountManager.checkLogin(new LotteryCallback(this));
		}
	}
	final TabAskActivity activity;
}
