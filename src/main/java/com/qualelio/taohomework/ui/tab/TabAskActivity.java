/*
 * Runs the ask screen. The ask image and the activity image get click listeners, and an arrow
 * switches between a static and an animated version depending on whether MessageManager reports
 * new messages. onCreate registers a message listener, which onDestroy removes, and asks for
 * loading info only when none is stored in the user_info preferences. onResume clears
 * lotteryClicked and, unless TzyConstants.debug is set, requests the lottery setting. A successful
 * result from another screen leads to a 150 by 150 square crop of a fixed temp file.
 */
package com.qualelio.taohomework.ui.tab;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.TzyConstants;
import com.qualelio.taohomework.account.AccountManager;
import com.qualelio.taohomework.settings.MessageListener;
import com.qualelio.taohomework.settings.MessageManager;
import com.qualelio.taohomework.ui.BaseStatisticalActivity;
import com.qualelio.taohomework.util.AppUtils;
import com.qualelio.taohomework.util.HttpClientHelper;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 提问界面
 */
public class TabAskActivity extends BaseStatisticalActivity {
	
	AccountManager accountManager;
	private ImageView askImageView;	
	View activityImage;
	ImageView arrowStatic,arrowDynamic;
	TranslateAnimation arrowAnimation;
	/**
	 * Mirrors which arrow updateArrow last showed: true for the animated one.
	 */
	boolean arrowAnimating;
	boolean lotteryOpen;
	/**
	 * Set only when loading info is requested in onCreate, and null otherwise.
	 */
	SharedPreferences userInfoPrefs;
	
	/**
	 * Request code kept apart from the crop's 3; onActivityResult ignores results carrying either
	 * code.
	 */
	private final int requestCode=2000;

	/**通知服务器活动中心已打开*/
	static void markActivityCenterOpened(TabAskActivity activity) {
		HttpClientHelper.get("http://api.service.example?method=zuoye.msg.setActivityCenterIsOpened", null,
				activity, new AskStatusCallback(activity));
	}

	/**根据是否有新消息切换动态箭头和静态箭头*/
	static void updateArrow(TabAskActivity activity) {
		if (MessageManager.getInstance().hasNewMessage()) {
			activity.arrowAnimating = true;
			// Moves from x 0 to 20% of the parent width and from y 0 to 1 pixel, 300 ms each way,
			// reversing forever until it is cancelled.
			activity.arrowAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0F,
					Animation.RELATIVE_TO_PARENT, 0.2F, Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 1.0F);
			activity.arrowAnimation.setDuration(300L);
			activity.arrowAnimation.setFillAfter(true);
			activity.arrowAnimation.setRepeatCount(Animation.INFINITE);
			activity.arrowAnimation.setRepeatMode(Animation.REVERSE);
			// setAnimation plus start runs the animation now; the other branch clears it from the
			// view and cancels it.
			activity.arrowDynamic.setAnimation(activity.arrowAnimation);
			activity.arrowAnimation.start();
			activity.arrowDynamic.setVisibility(View.VISIBLE);
			activity.arrowStatic.setVisibility(View.GONE);
		} else {
			activity.arrowAnimating = false;
			activity.arrowDynamic.setVisibility(View.GONE);
			activity.arrowDynamic.clearAnimation();
			// arrowAnimation stays null until new messages have been seen at least once.
			if (activity.arrowAnimation != null) {
				activity.arrowAnimation.cancel();
			}
			activity.arrowStatic.setVisibility(View.VISIBLE);
		}
	}

	static boolean markLotteryClicked(TabAskActivity activity) {
		activity.lotteryClicked = true;
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_ask);
		accountManager = new AccountManager(this);
		askImageView = (ImageView) findViewById(R.id.askImageView);
		activityImage = findViewById(R.id.activityImg);
		arrowDynamic = (ImageView)findViewById(R.id.arrow_dynamic);
		arrowStatic = (ImageView) findViewById(R.id.arrow_static);
		askImageView.setOnClickListener(new AskClickListener(this));
		activityImage.setOnClickListener(new AskButtonClickListener(this));
		// Outside debug mode the activity image is hidden, so its listener only applies in debug.
		if(!TzyConstants.debug){
			activityImage.setVisibility(View.GONE);
		}
		// Removed again in onDestroy, so the manager holds this activity only while it exists.
		MessageManager.getInstance().addListener(activityCenterListener);
		
		// Loading info is requested only when no loadingUrl is stored in user_info.
		SharedPreferences sharedPreferences = getSharedPreferences("user_info", MODE_PRIVATE);
		String loadingUrl = sharedPreferences.getString("loadingUrl", "");
		if (TextUtils.isEmpty(loadingUrl)) {
			Map<String,String> param = new HashMap<String, String>();
	    	userInfoPrefs=getSharedPreferences("user_info", MODE_PRIVATE);
	    	// Screen width and height are sent as decimal strings.
	    	param.put("screen_width", ""+AppUtils.getScreenWidth(this));
			param.put("screen_height", ""+AppUtils.getScreenHeight(this));

			HttpClientHelper.get("http://api.service.example?method=zuoye.setting.getLoadingInfo",param,this,new SplashConfigCallback(this));
		}		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// lotteryClicked is cleared on every resume; markLotteryClicked sets it again.
		lotteryClicked = false;
		if(!TzyConstants.debug){
			// Runs on every resume outside debug mode, so the lottery setting is read again
			// whenever the screen comes back.
			HttpClientHelper.get(TzyConstants.buildApiUrl("zuoye.activity.lottery"),null, this,new AskSettingsCallback(this),false);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A successful result that is neither the crop's own (3) nor the login's (2000) opens the
		// crop screen on tzy/temp.jpg in the public Pictures folder.
		if (resultCode == RESULT_OK && requestCode != 3 && requestCode != this.requestCode) {
			File pictrueDir = Environment
					.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
			File saveDir = new File(pictrueDir, "tzy");
			// mkdirs also creates any missing parent folder.
			if (!saveDir.exists()) {
				saveDir.mkdirs();
			}
			// The crop always reads temp.jpg in that folder.
			File file = new File(saveDir.getAbsoluteFile() + File.separator
					+ "temp.jpg");
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(Uri.fromFile(file), "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// A 1:1 aspect and a 150 by 150 output give a square image, and return-data true asks
			// for it to come back in the result's data.
			intent.putExtra("outputX", 150);
			intent.putExtra("outputY", 150);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, 3);
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MessageManager.getInstance().removeListener(activityCenterListener);
	}
	
	/**onResume时重置的标识*/
	boolean lotteryClicked = false;
	
	/**
	 * Built by the field initialisers, so it already exists when onCreate registers it.
	 */
	private MessageListener activityCenterListener=new AskRefreshListener(this);
}
