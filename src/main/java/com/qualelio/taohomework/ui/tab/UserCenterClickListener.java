package com.qualelio.taohomework.ui.tab;

import android.content.Intent;
import android.view.View;

import com.qualelio.taohomework.ui.TACenterActivity;

import java.util.HashMap;

final class UserCenterClickListener implements View.OnClickListener {

	UserCenterClickListener(TabAllHomeworkActivity activity, HashMap userInfo) {
		this.activity = activity;
		this.userInfo = userInfo;
	}

	/**
	 * userInfo must map u_qualelio_id and name to Strings or the cast fails. Missing keys give null
	 * extras.
	 */
	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(activity, TACenterActivity.class);
		intent.putExtra("uid", (String) userInfo.get("u_qualelio_id"));
		intent.putExtra("nick", (String) userInfo.get("name"));
		activity.startActivity(intent);
	}
	final TabAllHomeworkActivity activity;
	final HashMap userInfo;
}
