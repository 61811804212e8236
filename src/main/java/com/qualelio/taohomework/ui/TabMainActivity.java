/*
 * Hosts a five-tab main screen that is switched by a radio group rather than by the tab widget
 * itself. Each checked radio button selects a tab index, and the my-center button goes to the
 * login tab (3) or the personal tab (4) depending on whether the TaoHomework singleton holds a
 * user profile. onCreate first tries an automatic login from the most recent saved record, then
 * builds the tabs, then schedules a version check whose response reaches the update dialog through
 * a second handler. Unread-message state, fetched after login or signalled through StatusHandler,
 * switches the my-center icon between two drawables.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;

import cn.sharesdk.framework.ShareSDK;

import com.qualelio.taohomework.CommonResponse;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.TaoHomeworkResponse;
import com.qualelio.taohomework.account.AccountResponse;
import com.qualelio.taohomework.account.LoginManager;
import com.qualelio.taohomework.account.LoginRecord;
import com.qualelio.taohomework.account.LoginRecordsManager;
import com.qualelio.taohomework.model.MyInfo;
import com.qualelio.taohomework.model.TaoHomework;
import com.qualelio.taohomework.ui.account.LoginActivity;
import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.JsonHelper;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

/**
 * tab主界面
 */
public class TabMainActivity extends TabActivity {
	/**
	 * Static so the radio listener can reach them through the class; both are reassigned every
	 * time init() runs.
	 */
	public static TabHost tabHost;
	public static RadioGroup radioGroup;
	public static int initTab = 0; // 0:正常化打开 3:跳转到我的中心
	/** Flag，是否为我的中心标志,TRUE:我的，FALSE：其它 */
	private boolean flag = false;
	/**
	 * Window in milliseconds within which a second back-key release closes the screen.
	 */
	private static final long DEFAULT_CLICK_INTERVAL_FOR_EXIT = 2100;
	/**
	 * Receives the raw version-check response as msg.obj; onStop removes its pending what-0
	 * messages, so a delayed update dialog is not shown after the activity has stopped.
	 */
	private Handler mUpgradeHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			String response = (String) msg.obj;
			SettingActivity.showUpdateDialogIfNeeded(
					TabMainActivity.this, response, false);
		};
	};
	/**
	 * Starts at 0, so the first back release is always far outside the window and only shows the
	 * exit hint.
	 */
	private long mLastKeyUpEventTime = 0;

	private RadioButton myCenterRbtn ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tzy_tab_main);

		// Must be looked up before doAutoLogin(), because the login callback passes this button to
		// hasMsgCheck.
		myCenterRbtn=(RadioButton)findViewById(R.id.myCenterRbtn);
		
		/** 登录检测 */
		doAutoLogin();
		init();
		/** 版本更新检测 */
		mHandler.sendEmptyMessageDelayed(0, 1000);

	}

	/**
	 * Runs checkVersion one second after onCreate posts its empty what-0 message.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			checkVersion();
		};
	};

	/**
	 * Sends the app version name and the channel meta-data; on success the result is posted to
	 * mUpgradeHandler with a 3000 ms delay, so any update dialog appears at the earliest about
	 * four seconds after onCreate.
	 */
	private void checkVersion() {
		String checkUrl = "https://api.homework-service.example?method=zuoye.setting.checkVersion"
				+ "&version="
				+ SettingActivity.getVersionName(this) + "&channel="
				+ (TaoHomework.getMetaData(this));

		TaoHomework.getInstance().getDatasFromNet(checkUrl, null, this,
				new TaoHomeworkResponse() {

					@Override
					protected void onSuccess(String result) {
						Message message = mUpgradeHandler.obtainMessage(0,
								result);
						mUpgradeHandler.sendMessageDelayed(message, 3000);
					}

				});
	}

	@Override
	protected void onStop() {
		super.onStop();
		mUpgradeHandler.removeMessages(0);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		myCenterRbtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.tzy_tab_my_center, 0, 0);
		init();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stopped once here, although initSDK runs on every init() call.
		ShareSDK.stopSDK(this);
	}

	/**
	 * 初始化
	 */
	void init() {
		ShareSDK.initSDK(this);
		TaoHomework.getInstance().setTabHandler(new StatusHandler(this));
		tabHost = getTabHost();
		// Keeps the radio group in step when the host switches to the myCenter tab by any other
		// route; other tab ids are ignored.
		tabHost.setOnTabChangedListener(new OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				if ("myCenter".equals(tabId)) {
					radioGroup.check(R.id.myCenterRbtn);
				}
			}
		});

		/** 添加界面 */
		Intent answer_Intent = new Intent(this, AllHomeworksActivity.class);
		Intent rank_Intent = new Intent(this, LeaderBoardActivity.class);
		Intent account_Intent = new Intent(this, LoginActivity.class);
		Intent myCenter_Intent = new Intent(this, MyCenterActivity.class);

		TabSpec tab1 = tabHost.newTabSpec("home").setIndicator("home")
				.setContent(new Intent(this, TabHomeActivity.class));
		TabSpec tab2 = tabHost.newTabSpec("waitMyAnswer")
				.setIndicator("waitMyAnswer").setContent(answer_Intent);
		TabSpec tab3 = tabHost.newTabSpec("leaderboard")
				.setIndicator("leaderboard").setContent(rank_Intent);
		TabSpec tab4 = tabHost.newTabSpec("account").setIndicator("account")
				.setContent(account_Intent);
		TabSpec tab5 = tabHost.newTabSpec("myCenter").setIndicator("myCenter")
				.setContent(myCenter_Intent);

		// Tabs are added only on the first init(); on later calls from onNewIntent the specs built
		// above are simply dropped, so the tab count stays at five.
		if (tabHost.getTabWidget().getTabCount() == 0) {
			tabHost.addTab(tab1);
			tabHost.addTab(tab2);
			tabHost.addTab(tab3);
			tabHost.addTab(tab4);
			tabHost.addTab(tab5);
		}

		/** radioGroup */
		radioGroup = (RadioGroup) this.findViewById(R.id.tabRadios);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.homeRbtn:
							flag = false;
							TabMainActivity.tabHost.setCurrentTab(0);
							break;
						case R.id.waitMyAnswerRbtn:
							flag = false;
							TabMainActivity.tabHost.setCurrentTab(1);
							break;
						case R.id.leaderboardRbtn:
							flag = false;
							TabMainActivity.tabHost.setCurrentTab(2);
							break;
						case R.id.myCenterRbtn:
							flag = true;
							// 判断是否用户登录中
							if (TaoHomework.getInstance().getmMyInfo() == null) {
								LoginActivity.fromTab = 1;
								TabMainActivity.tabHost.setCurrentTab(3);
							} else {
								TabMainActivity.tabHost.setCurrentTab(4);
							}

							break;
						default:
							break;
						}
					}
				});

		// A tapped push notification forces the my-center path exactly once; clearing the flag
		// returns later init() calls to normal.
		if (MyPushMessageReceiver.isClicked) {
			initTab = 3;
			MyPushMessageReceiver.isClicked = false;
		}
		// Values other than 0 and 3 leave the current tab and radio selection untouched.
		if (initTab == 0) {
			TabMainActivity.tabHost.setCurrentTab(0);
			radioGroup.check(R.id.homeRbtn);
		}
		// 判断是否返回是我的中心
		if (3 == initTab) {
			tabHost.setCurrentTab(3);
			// Checking the button fires the listener above when the selection changes, which sets
			// flag and chooses tab 3 or 4 over the setCurrentTab(3) just done.
			radioGroup.check(R.id.myCenterRbtn);
			if (flag) {
				// 判断是否用户登录中
				if (TaoHomework.getInstance().getmMyInfo() == null) {
					LoginActivity.fromTab = 1;
					tabHost.setCurrentTab(3);
				} else {
					tabHost.setCurrentTab(4);
				}
			}
			// Reset so that a later init() without a new request opens the home tab.
			initTab = 0;
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only back-key releases are consumed; all other events go to the superclass. Example: a
		// release at t=0 shows the hint and stores 0; a release at t=1500 is under 2100 and
		// finishes; a release at t=2500 instead shows the hint again and restarts the window.
		boolean result;
		if (event.getAction() == KeyEvent.ACTION_UP
				&& event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (System.currentTimeMillis() - mLastKeyUpEventTime < DEFAULT_CLICK_INTERVAL_FOR_EXIT) {
				finish();
			} else {
				AppUtils.showToast(this, R.string.tzy_exit_hint);
				mLastKeyUpEventTime = System.currentTimeMillis();
			}
			result = true;
		} else {
			result = super.dispatchKeyEvent(event);
		}
		return result;
	}

	/**
	 * Holds the activity weakly, so the handler stored in the singleton does not keep the screen
	 * alive. Only what == 10 is acted on: the icon is redrawn from the singleton's system and user
	 * unread flags.
	 */
	private static class StatusHandler extends Handler {

		WeakReference<Activity> mActivityReference;

		StatusHandler(Activity activity) {
			mActivityReference = new WeakReference<Activity>(activity);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			TabMainActivity tabMainActivity = (TabMainActivity) mActivityReference
					.get();
			if (msg.what == 10
					) {
				if (TaoHomework.getInstance().isHas_sys_msg()
						|| TaoHomework.getInstance().isHas_user_msg()) {
					tabMainActivity.myCenterRbtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.tzy_person_news, 0, 0);
				}else{
					tabMainActivity.myCenterRbtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.tzy_tab_my_center, 0, 0);
				}
			}

		}
	}

	/**
	 * 判断是否是需要自动登录
	 */
	private void doAutoLogin() {
		// Logs in only when a most recent record exists and its auto-login value is "yes". A
		// response with status 0 fills a MyInfo from the nested "info" object, stores it in the
		// singleton and then checks for unread messages; any other status leaves the user logged
		// out.
		LoginRecordsManager loginRecordManager = new LoginRecordsManager(this);
		final LoginRecord lastRecord = loginRecordManager
				.getRecentLoginRecord();
		if (lastRecord != null) {
			String mIsRemember = lastRecord.getAutoLogin();
			if ("yes".equals(mIsRemember)) {
				new LoginManager(this).doLogin(lastRecord.getUserName(), lastRecord.getPassword(), mIsRemember, true,
						new AccountResponse() {
							@Override
							public void response(String responseResult) {
								int status = JsonHelper.getInt(
										responseResult, "status");
								if (status == 0) {
									MyInfo myInfo = new MyInfo();
									String info = JsonHelper.getString(
											responseResult, "info");
									myInfo.setUserid(JsonHelper.getString(
											info, "u_qualelio_id"));
									myInfo.setNick(JsonHelper.getString(
											info, "u_name"));
									myInfo.setHeadUrl(JsonHelper.getString(
											info, "u_logo"));
									myInfo.setHeadType(JsonHelper.getInt(
											info, "u_logo_type"));
									myInfo.setGrade(JsonHelper.getInt(
											info, "u_grade"));
									// Any non-zero flag marks the user as a teacher.
									boolean bol = (JsonHelper.getInt(
											info, "u_teacher_flag") == 0 ? false
											: true);
									myInfo.setTeacher(bol);

									TaoHomework.getInstance()
											.setmMyInfo(myInfo);
									hasMsgCheck(TabMainActivity.this,myCenterRbtn);
								}

							}
						});
			}
		}
	}
	/** 是否有消息 */
	public void hasMsgCheck(final Context context,final RadioButton myCenterRbtn) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page_count", "1");
		TaoHomework.getDatasFromNet(
				"http://api.homework-service.example?method=zuoye.msg.getMsgList", params,
				context, new CommonResponse() {
					@Override
					public void response(String responseResult) {
						int status = JsonHelper.getInt(responseResult, "status");
						if (status == 0) {
							boolean related_msg_unread = JsonHelper.getBoolean(
									responseResult, "related_msg_unread");
							boolean sys_msg_unread = JsonHelper.getBoolean(
									responseResult, "sys_msg_unread");
							if (related_msg_unread || sys_msg_unread) {
								myCenterRbtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.tzy_person_news, 0, 0);
							}else{
								myCenterRbtn.setCompoundDrawablesWithIntrinsicBounds(0,R.drawable.tzy_tab_my_center, 0, 0);
								
							}
							TaoHomework.getInstance().setHas_user_msg(
									related_msg_unread);
							TaoHomework.getInstance().setHas_sys_msg(
									sys_msg_unread);
						}
					}
				}, false);
	}
}
