/*
 * Keeps the bottom radio group in step with the TabHost: when the current tab's id changes, the
 * matching radio button is checked.
 */
package com.qualelio.taohomework.ui.tab;

import android.widget.TabHost;

import com.qualelio.taohomework.R;

final class MainTabChangeListener implements TabHost.OnTabChangeListener {

	MainTabChangeListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onTabChanged(String tabId) {
		// Any tab id not listed here leaves the checked button as it was.
		if ("home".equals(tabId))
			activity.tabRadioGroup.check(R.id.homeRbtn);

		if ("myCenter".equals(tabId))
			activity.tabRadioGroup.check(R.id.myCenterRbtn);

		if ("waitMyAnswer".equals(tabId))
			activity.tabRadioGroup.check(R.id.waitMyAnswerRbtn);

		if ("leaderboard".equals(tabId))
			activity.tabRadioGroup.check(R.id.leaderboardRbtn);
	}
	final MainActivity activity;
}
