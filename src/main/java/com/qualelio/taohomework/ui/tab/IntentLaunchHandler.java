/*
 * Handler that starts the Intent carried in a message's obj, but only while the activity's paused
 * flag is false.
 */
package com.qualelio.taohomework.ui.tab;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class IntentLaunchHandler extends Handler {

	IntentLaunchHandler(TabAllHomeworkActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		// A message that arrives while paused is dropped, not queued for later.
		if(!activity.paused){
			Intent intent = (Intent) message.obj;
			activity.startActivity(intent);
		}
	}
	final TabAllHomeworkActivity activity;
}
