/*
 * Hosts the app's five tabs in a TabHost, driven by a radio group at the bottom, and sets up
 * sharing and message listening. onCreate builds the account manager, logs in automatically when
 * the latest login record asks for it, runs init and schedules a delayed handler message.
 * onNewIntent runs init again on the same host. tabHost and pendingTabIndex are static, so code
 * outside the instance can reach them, and pendingTabIndex decides which tab init selects. Back
 * must be released twice within a short window to finish the activity.
 */
package com.qualelio.taohomework.ui.tab;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;

import cn.sharesdk.framework.ShareSDK;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.TzyConstants;
import com.qualelio.taohomework.account.AccountManager;
import com.qualelio.taohomework.account.CurrentUser;
import com.qualelio.taohomework.account.LoginRecord;
import com.qualelio.taohomework.account.LoginRecordManager;
import com.qualelio.taohomework.receiver.MyPushMessageReceiver;
import com.qualelio.taohomework.settings.MessageListener;
import com.qualelio.taohomework.settings.MessageManager;
import com.qualelio.taohomework.ui.MyCenterActivity;
import com.qualelio.taohomework.ui.account.LoginActivity;
import com.qualelio.taohomework.ui.setting.SettingActivity;
import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.HttpClientHelper;

/**
 * 主界面，包含5个子tab，集成分享功能
 */
@SuppressWarnings("deprecation")
public class MainActivity extends TabActivity {
    public static TabHost tabHost;
	/**
	 * Tab that init selects: 0 picks the home tab and 3 the account tab. init resets the value to
	 * 0 after handling 3, and any other value leaves the current tab as it is.
	 */
	public static int pendingTabIndex = 0;
	RadioButton myCenterButton;
	RadioGroup tabRadioGroup;
	private AccountManager accountManager;
	/**
	 * When true and pendingTabIndex is 3, init moves on to the my-center tab for a logged-in user,
	 * or stays on the account tab otherwise.
	 */
	boolean loginPending = false;
	
	Handler versionDialogHandler = new MessageDialogHandler(this);
	/**第一次按下back后不退出的毫秒数*/
	private static final int firstBackPressDelay = 2100;
	/**
	 * Time of the last back release that showed the exit hint; 0 means there has been none yet.
	 */
	private long lastBackPressTime = 0;	
	
	private Handler mHandler = new VersionCheckHandler(this);
	
	/**消息监听器*/
	private MessageListener messageListener=new MyCenterIconUpdater(this);

	/**检查新版本*/
	static void checkVersion(MainActivity activity) {
		// The version name and channel id are appended as query parameters. DelayedSuccessCallback
		// handles the reply.
		HttpClientHelper.get("https://api.service.example?method=zuoye.setting.checkVersion&version="
				+ SettingActivity.getVersionName(activity) + "&channel=" + TzyConstants.getChannelId(), null, activity,
				new DelayedSuccessCallback(activity));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		accountManager = new AccountManager(this);
		myCenterButton = (RadioButton) findViewById(R.id.myCenterRbtn);
		LoginRecord record = new LoginRecordManager(this).getLatestRecord();
		// Auto-login runs only when a record exists and its flag is exactly "yes"; a null or any
		// other value skips it.
		if (record != null && "yes".equals(record.getAutoLogin())) {
			accountManager.autoLogin(new EmptyResultCallback(this));
		}
		init();
		// Message 0 reaches mHandler about 1000 ms later.
		mHandler.sendEmptyMessageDelayed(0, 1000);
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		// Pending message 0 is dropped so that it is not handled after the activity has stopped.
		versionDialogHandler.removeMessages(0);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// Restores the my-center button's top icon before init runs again for the new intent.
		myCenterButton.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.tzy_tab_my_center, 0, 0);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the listener registration made in init.
		MessageManager.getInstance().removeListener(messageListener);
        //添加分享结束需要调用的方法
		ShareSDK.stopSDK(this);
	}

	private void init() {
		tabRadioGroup = ((RadioGroup) findViewById(R.id.tabRadios));
		// 初始化分享sdk
		ShareSDK.initSDK(this);
		
		MessageManager.getInstance().addListener(messageListener);
		tabHost = getTabHost();
		tabRadioGroup = (RadioGroup) findViewById(R.id.tabRadios);
		tabHost.setOnTabChangedListener(new MainTabChangeListener(this));
		Intent account = new Intent(MainActivity.this, LoginActivity.class);
		// The order of the tabs fixes the indices used below: 0 home, 1 all homework, 2
		// leaderboard, 3 account (login screen), 4 my center.
		TabSpec tab1 = tabHost.newTabSpec("home").setIndicator("home")
				.setContent(new Intent(MainActivity.this, TabAskActivity.class));
		TabSpec tab2 = tabHost.newTabSpec("waitMyAnswer").setIndicator("waitMyAnswer")
				.setContent(new Intent(MainActivity.this, TabAllHomeworkActivity.class));
		TabSpec tab3 = tabHost.newTabSpec("leaderboard").setIndicator("leaderboard")  
				.setContent(new Intent(MainActivity.this, NewTabLeaderBoardActivity.class));
		TabSpec tab4 = tabHost.newTabSpec("account").setIndicator("account")
				.setContent(account);
		TabSpec tab5 = tabHost.newTabSpec("myCenter").setIndicator("myCenter")
				.setContent(new Intent(MainActivity.this, MyCenterActivity.class));
		// A new intent runs init again on the same tab host: the tabs are added only once.
		if (tabHost.getTabWidget().getTabCount() == 0) {
			tabHost.addTab(tab1);
			tabHost.addTab(tab2);
			tabHost.addTab(tab3);
			tabHost.addTab(tab4);
			tabHost.addTab(tab5);
		}
		tabRadioGroup.setOnCheckedChangeListener(new MainTabCheckListener(this));
		// A received push notice forces the account tab once. The receiver's flag is cleared so
		// that the next init does not repeat it.
		if(MyPushMessageReceiver.noticeReceived){
			pendingTabIndex = 3;
			MyPushMessageReceiver.noticeReceived = false;
		}
		if (pendingTabIndex == 0) {
			tabHost.setCurrentTab(0);
			tabRadioGroup.check(R.id.homeRbtn);
		}
		// Index 3 checks the my-center radio button while showing the account tab. With
		// loginPending, a logged-in user moves to tab 4, and any other user stays on tab 3 with
		// LoginActivity.fromTab set to 1.
		if (3 == pendingTabIndex) {
			tabHost.setCurrentTab(3);
			tabRadioGroup.check(R.id.myCenterRbtn);
			if (loginPending) {
				if (CurrentUser.getInstance().isHasLogin()) {
					tabHost.setCurrentTab(4);
				} else {
					LoginActivity.fromTab = 1;
					tabHost.setCurrentTab(3);
				}
			}
			pendingTabIndex = 0;
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handled;
		if (event.getAction() == KeyEvent.ACTION_UP
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			// Example: a release at t=0 shows the hint and stores 0. A release at t=1500 is under
			// 2100 ms and finishes the activity, while one at t=2500 shows the hint again and
			// restarts the window.
			if (System.currentTimeMillis() - lastBackPressTime < firstBackPressDelay) {				
				finish();				
			} else {				
				AppUtils.showToast(this, R.string.tzy_exit_hint);
				lastBackPressTime = System.currentTimeMillis();					
			}
			// Only the release of back is consumed here; every other event, including the back
			// press-down, goes to the superclass.
			handled = true;
		} else {
			handled = super.dispatchKeyEvent(event);
		}
		return handled;
	}
}
