/*
 * Used as an ExchangeDialog's callback. After a successful exchange it requests the current user's
 * profile info with a page count of 100, and UserScoreCallback updates the mall's score text from
 * the reply. It sends the same request as RefreshHandler and ignores the response string it is
 * given.
 */
package com.qualelio.taohomework.ui.mall;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.account.CurrentUser;
import com.qualelio.taohomework.util.HttpClientHelper;

import java.util.HashMap;
import java.util.Map;

final class RefreshCallback implements StringCallback {
	
	final ItemClickListener itemClickListener;
	
	RefreshCallback(ItemClickListener parent){
		this.itemClickListener = parent;
	}
	
	@Override
	public final void onResponse(final String resp) {
		MallActivity activity = itemClickListener.activity;
		Map paras = new HashMap();
		paras.put("uid", CurrentUser.getInstance().getUserid()+"");
		paras.put("page_count", "100");
        HttpClientHelper.get("http://api.app.example?method=zuoye.profile.getRelatedInfo",paras,activity.mActivity,new UserScoreCallback(activity),false);
	}
}
