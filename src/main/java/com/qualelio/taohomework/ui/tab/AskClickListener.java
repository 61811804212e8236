/*
 * Click handler for the ask tab that gives a short vibration and then opens AskActivity.
 */
package com.qualelio.taohomework.ui.tab;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.view.View;

import com.qualelio.taohomework.ui.AskActivity;

final class AskClickListener implements View.OnClickListener {

	AskClickListener(TabAskActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// The pattern waits 50 ms and then vibrates for 150 ms; a repeat index of -1 plays it once
		// rather than looping.
		long pattern[] = { 50L, 150L };
		vibrator.vibrate(pattern, -1);
		Intent intent = new Intent(activity, AskActivity.class);
		activity.startActivity(intent);
	}
	final TabAskActivity activity;
}
