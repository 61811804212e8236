package com.qualelio.taohomework.ui.tab;

import android.content.Intent;
import android.widget.Toast;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.TzyConstants;
import com.qualelio.taohomework.ui.WebActivity;
import com.qualelio.taohomework.ui.account.LoginActivity;
import com.qualelio.taohomework.util.JsonHelper;

final class LotteryCallback implements StringCallback {

	LotteryCallback(AskButtonClickListener listener) {
		callbackOwner = listener;
	}

	/**
	 * Status 0 opens the lottery page with the channel id appended and tells the server the activity
	 * centre was opened if the arrow is running. Any other status opens login with request code 2000 and fromTab 2.
	 */
	@Override
	public final void onResponse(String response) {
		int status = JsonHelper.getInt(response, "status");
		if (status == 0) {
			String url = "http://www.service.example/activity/mlottery?channel=" + TzyConstants.getChannelId();
			WebActivity.launch(callbackOwner.activity, url);
			if (callbackOwner.activity.arrowAnimating)
				TabAskActivity.markActivityCenterOpened(callbackOwner.activity);
		} else {
			Intent intent = new Intent(callbackOwner.activity, LoginActivity.class);
			LoginActivity.fromTab = 2;
			callbackOwner.activity.startActivityForResult(intent, 2000);
			Toast.makeText(callbackOwner.activity, "\u8BF7\u5148\u767B\u5F55", Toast.LENGTH_LONG).show();
		}
	}
	final AskButtonClickListener callbackOwner;
}
