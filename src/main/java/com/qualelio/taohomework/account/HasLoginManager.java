package com.qualelio.taohomework.account;

public class HasLoginManager {
	private AccountResponse mAccountResponse;
	
	private Thread logoutThread = new Thread(new Runnable() {
		
		@Override
		public void run() {
			String result = "{\"status\":1001}";//网络连接出错
			try {
				result = Util.httpGet("http://api.homework.example?method=zuoye.login.hasLogin");
			} catch (Exception e) {
			}
			mAccountResponse.response(result);
		}
	});
	
	public void hasLogin(AccountResponse accountResponse){
		
		mAccountResponse = accountResponse;
		
		logoutThread.start();
		
	}
}
