package com.qualelio.taohomework.ui.tab;

import com.qualelio.taohomework.settings.MessageListener;

final class AskRefreshListener implements MessageListener {

	AskRefreshListener(TabAskActivity activity) {
		this.activity = activity;
	}

	/**
	 * Re-runs updateArrow whenever the message manager reports a change.
	 */
	@Override
	public final void onMessageChanged() {
		TabAskActivity.updateArrow(activity);
	}
	final TabAskActivity activity;
}
