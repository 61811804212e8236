package com.qualelio.taohomework.ui.tab;

import android.os.Handler;
import android.os.Message;

final class VersionCheckHandler extends Handler {

	VersionCheckHandler(MainActivity activity) {
		this.activity = activity;
	}

	/**
	 * Any message triggers the version check; what and obj are never read.
	 */
	@Override
	public final void handleMessage(Message msg) {
		MainActivity.checkVersion(activity);
	}
	final MainActivity activity;
}
