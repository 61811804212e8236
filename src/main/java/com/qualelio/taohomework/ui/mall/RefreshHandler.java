/*
 * A Handler that, on any message, requests the current user's profile info and passes the reply to
 * UserScoreCallback to refresh the mall's score text. MallActivity posts delayed empty messages to
 * it from onCreate and onResume; the message's what value is not checked.
 */
package com.qualelio.taohomework.ui.mall;

import android.os.Handler;
import android.os.Message;

import com.qualelio.taohomework.account.CurrentUser;
import com.qualelio.taohomework.util.HttpClientHelper;

import java.util.HashMap;
import java.util.Map;

final class RefreshHandler extends Handler {
	
	final MallActivity activity;
	
	RefreshHandler(MallActivity activity){
		this.activity = activity;
	}
	
	@Override
	public final void handleMessage(Message msg) {
		Map paras = new HashMap();
		paras.put("uid", CurrentUser.getInstance().getUserid()+"");
		paras.put("page_count", "100");
        HttpClientHelper.get("http://api.app.example?method=zuoye.profile.getRelatedInfo",paras,activity.mActivity,new UserScoreCallback(activity),false);
	}
	
}
