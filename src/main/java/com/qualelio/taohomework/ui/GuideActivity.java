/*
 * First-run guide screen. It builds three image pages for a pager whose adapter and page listener
 * take this activity, and it starts a loading-info request sized to the screen. It leaves through
 * startExperience, which clears the first-run flag and opens the main screen.
 */
package com.qualelio.taohomework.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.androidquery.AQuery;
import com.qualelio.taohomework.R;
import com.qualelio.taohomework.TzyConstants;
import com.qualelio.taohomework.settings.AppPreferences;
import com.qualelio.taohomework.ui.tab.MainActivity;
import com.qualelio.taohomework.util.AppUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次运行的引导页：三页图片和圆点，最后一页显示开始按钮
 */
public class GuideActivity extends BaseStatisticalActivity {

	SharedPreferences prefs;
	View dot1, dot2, dot3;
	View startButton;
	List<ImageView> pageViews = new ArrayList<ImageView>();
	private boolean started = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		prefs = getSharedPreferences("user_info", MODE_PRIVATE);
		dot1 = findViewById(R.id.guide_dot1);
		dot2 = findViewById(R.id.guide_dot2);
		dot3 = findViewById(R.id.guide_dot3);
		startButton = findViewById(R.id.guide_start_btn);
		// Three pages to match the three dots; each image is stretched to fill its page.
		for (int i = 0; i < 3; i++) {
			ImageView page = new ImageView(this);
			page.setScaleType(ImageView.ScaleType.FIT_XY);
			pageViews.add(page);
		}
		ViewPager viewPager = (ViewPager) findViewById(R.id.guide_viewpager);
		viewPager.setAdapter(new GuidePagerAdapter(this));
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
		startButton.setOnClickListener(new GuideStartClickListener(this));

		// 预先获取启动界面的加载图片信息
		String url = TzyConstants.buildApiUrl("zuoye.setting.getLoadingInfo") + "&screen_width="
				+ AppUtils.getScreenWidth(this) + "&screen_height=" + AppUtils.getScreenHeight(this);
		// The URL is the API address with the method, then the screen sizes; for example, 1080 and
		// 1920 give "&screen_width=1080&screen_height=1920".
		new AQuery(this).ajax(url, JSONObject.class, new GuideConfigCallback(this));
	}

	/** 清除首次运行标记，进入主界面 */
	void startExperience() {
		// Guards against a second call, so a double tap starts MainActivity only once.
		if (started) {
			return;
		}
		started = true;
		// Written before leaving so that isFirstLoad is false on later launches; finish removes
		// the guide from the back stack.
		new AppPreferences(this).setIsFirstLoad(false);
		startActivity(new Intent(this, MainActivity.class));
		finish();
	}
}
