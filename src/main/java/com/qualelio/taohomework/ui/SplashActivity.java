package com.qualelio.taohomework.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.ImageView;

import com.qualelio.taohomework.HashDiskCache;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.settings.AppPreferences;
import com.qualelio.taohomework.ui.tab.MainActivity;
import com.qualelio.taohomework.util.ImageLoader;

/**
 * 启动界面：显示服务器下发的加载图片（zuoye.setting.getLoadingInfo 存于 user_info），然后进入引导页或主界面
 */
public class SplashActivity extends BaseStatisticalActivity {

	/** 启动界面停留的毫秒数 */
	private static final int splashDelay = 1000;

	/** 加载图片的地址 */
	String imageUrl;
	/** 加载图片在本地缓存中的路径 */
	String imagePath;
	/** 加载图片显示的秒数 */
	private int showTime = 3;
	ImageView splashImageView;
	Bitmap splashBitmap;
	ImageLoader imageLoader;
	Handler imageHandler = new SplashImageHandler(this);
	private Handler splashHandler = new SplashHandler(this);
	private Handler timeoutHandler = new SplashTimeoutHandler(this);
	private boolean started = false;

	/** 显示加载图片，到时间后进入主界面 */
	static void showSplashImage(SplashActivity activity) {
		new SplashLoadThread(activity).start();
		activity.timeoutHandler.sendEmptyMessageDelayed(0, activity.showTime * 1000L);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		splashImageView = (ImageView) findViewById(R.id.splash_img);
		imageLoader = new ImageLoader(this);
		SharedPreferences prefs = getSharedPreferences("user_info", MODE_PRIVATE);
		imageUrl = prefs.getString("loadingUrl", "");
		if (!TextUtils.isEmpty(imageUrl)) {
			imagePath = new HashDiskCache().keyToPath(imageUrl);
		}
		try {
			showTime = Integer.parseInt(prefs.getString("showTime", "3").trim());
		} catch (NumberFormatException e) {
		}
		splashHandler.sendEmptyMessageDelayed(0, splashDelay);
	}

	/** 首次运行进入引导页，否则进入主界面 */
	void startMainActivity() {
		if (started) {
			return;
		}
		started = true;
		if (new AppPreferences(this).isFirstLoad()) {
			startActivity(new Intent(this, GuideActivity.class));
		} else {
			startActivity(new Intent(this, MainActivity.class));
		}
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		splashHandler.removeMessages(0);
	}
}
