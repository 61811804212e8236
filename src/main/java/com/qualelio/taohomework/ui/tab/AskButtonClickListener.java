package com.qualelio.taohomework.ui.tab;

import android.view.View;

final class AskButtonClickListener implements View.OnClickListener {

	AskButtonClickListener(TabAskActivity activity) {
		this.activity = activity;
	}

	/**
	 * Does nothing while resumed is true. Otherwise it sets resumed, then checks login.
	 */
	@Override
	public final void onClick(View view) {
		if (!activity.resumed) {
			TabAskActivity.markResumed(activity);
			activity.accountManager.checkLogin(new LotteryCallback(this));
		}
	}
	final TabAskActivity activity;
}
