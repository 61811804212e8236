package com.qualelio.taohomework.account;

import android.content.Context;

import com.qualelio.taohomework.StringCallback;
import com.qualelio.taohomework.util.DeviceUtil;
import com.qualelio.taohomework.util.HttpClientHelper;

import java.util.Locale;
import java.util.regex.Pattern;

public class LoginManager {
	private AccountResponse mAccountResponse;
	private Context mContext;
	
	private boolean mIsRecord;
	
	private String mNick;
	private String mPwd;
	
	private LoginRecordsData loginRecordsData;
	
	private Thread loginThread = new Thread(new Runnable() {
		
		@Override
		public void run() {
			HttpClientHelper.syncGet("https://api.homework.example?method=zuoye.login.check" + getLoginParams(mNick, mPwd), null, mContext, new StringCallback() {
				@Override
				public void onResponse(String result) {
					mAccountResponse.response(result);
				}
			});
		}
	});
	
	
	public LoginManager(Context context) {
		mContext = context;
		loginRecordsData = new LoginRecordsData(context);
	}
	
	public void doLogin(String userName, String pwd, String isRemember, boolean isRecord,AccountResponse accountResponse) {
		
		mAccountResponse = accountResponse;
		
		mIsRecord = isRecord;
		
		int errorCode = fiedsValid(userName, pwd);
		if(errorCode==0){
			final String nick = userName.trim().toLowerCase(Locale.ENGLISH);
			final String pwdFinal = pwd.trim();
			
			mNick = nick;
			mPwd = pwdFinal;
			
			loginThread.start();
		}else{
			mAccountResponse.response("{\"status\":"+errorCode+"}");
		}
		
	}
	
	private int fiedsValid(String userName, String pwd) {
		int errorCode = 0;
		if(userName!=null&&!"".equals(userName)) userName = userName.trim();
		if(pwd!=null&&!"".equals(pwd)) pwd = pwd.trim();
		do {
			/********账号是否为空********/
			if(userName==null||"".equals(userName)){
				errorCode = 3001;
				break;
			}
			/********账号格式是否正确********/
			if(userName.length()<6||userName.length()>36){
				errorCode = 3005;
				break;
			}
			if(!Pattern.matches("[a-zA-Z0-9_]*", userName)){
				errorCode = 3005;
				break;
			}
			/********密码是否为空********/
			if(pwd==null||"".equals(pwd)){
				errorCode = 4001;
				break;
			}
			/********密码形式是否正确********/
			if(pwd.length()<6||pwd.length()>36){
				errorCode = 4006;
				break;
			}
			if(!Pattern.matches("[a-zA-Z0-9_]*", pwd)){
				errorCode = 4006;
				break;
			}
		} while (false);
		return errorCode;
	}
	
	
	public String getLoginParams(String userName, String pwd) {
		
		
		if(!mIsRecord) {
			pwd = DeviceUtil.encodePassword(DeviceUtil.encodePassword(pwd));
		}
		
		String params = "&uid=" + mNick
				+ "&pwd=" + pwd;
		return params;
	}
}
