package com.qualelio.taohomework.account;

import android.content.Context;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.HttpClientHelper;

public class HasLoginManager {
	private AccountResponse mAccountResponse;
	private Context mContext;
	
	private Thread hasLoginThread = new Thread(new Runnable() {
		
		@Override
		public void run() {
			HttpClientHelper.syncGet("http://api.homework.example?method=zuoye.login.hasLogin", null, mContext, new StringCallback() {
				@Override
				public void onResponse(String result) {
					mAccountResponse.response(result);
				}
			});
		}
	});
	
	public HasLoginManager(Context context) {
		mContext = context;
	}
	
	public void hasLogin(AccountResponse accountResponse){
		
		mAccountResponse = accountResponse;
		
		hasLoginThread.start();
		
	}
}
