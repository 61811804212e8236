package com.qualelio.taohomework.ui.tab;

import android.os.Handler;
import android.os.Message;

final class RefreshHandler extends Handler {

	RefreshHandler(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any message triggers refreshTabs; what and obj are never read.
	 */
	@Override
	public final void handleMessage(Message msg) {
		MainActivity.refreshTabs(activity);
	}
	final MainActivity activity;
}
