/*
 * Shows three leaderboards as swipeable pages. Each page is the window of a RankActivity started
 * inside a LocalActivityManager, and three text tabs above the pager jump to the matching page.
 * The tab click listeners carry page index 0, 1 or 2, which matches the order in which the views
 * are added to the pager, and a page change listener is told of swipes. The manager is created and
 * dispatched in onCreate before any child starts, and is destroyed along with the screen.
 */
package com.qualelio.taohomework.ui.tab;

import android.app.LocalActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.ui.BaseStatisticalActivity;
import com.qualelio.taohomework.ui.RankActivity;

import java.util.ArrayList;

/**
 * 新版排行榜界面
 */
public class NewTabLeaderBoardActivity extends BaseStatisticalActivity
{
	View answerNumRankView;
	View acceptNumRankView;
	View continousNumRankView;
	TextView answerNumTv;
	TextView acceptNumTv;
	TextView continousNumTv;
	Context context = null;
	LocalActivityManager localActivityManager = null;
	ViewPager viewPager = null;
	TabHost tabHost = null;
	int offset = 0;//滑动条图片的偏移量
	int itemWidth;//一个item的宽度
	int currentPage = 0;//当前页码

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_board);
		context = this;
		// true puts the manager in single mode, where at most one hosted activity is kept resumed.
		// dispatchCreate must run before any startActivity call.
		localActivityManager = new LocalActivityManager(this, true);
		localActivityManager.dispatchCreate(savedInstanceState);
		answerNumTv = (TextView) findViewById(R.id.answer_num_tv);
		acceptNumTv = (TextView) findViewById(R.id.accept_num_tv);
		continousNumTv = (TextView) findViewById(R.id.continous_num_tv);
		answerNumRankView = findViewById(R.id.answer_num_rank_view);
		acceptNumRankView = findViewById(R.id.accept_num_rank_view);
		continousNumRankView = findViewById(R.id.continous_answer_num_rank_view);
		answerNumTv.setOnClickListener(new TabClickListener(this,0));
		acceptNumTv.setOnClickListener(new TabClickListener(this,1));
		continousNumTv.setOnClickListener(new TabClickListener(this,2));
		viewPager = (ViewPager) findViewById(R.id.viewpage);
		ArrayList<View> views = new ArrayList<View>();
		// Each rank intent gets a title string, a field key and its own list request.
		View answerNumView = startTabView("A", RankActivity.newIntent(this, R.string.tzy_answer_num, "u_value", "http://api.service.example?method=zuoye.rank.getTopList&type=1"));
		views.add(answerNumView);
		View acceptNumView = startTabView("B", RankActivity.newIntent(this, R.string.tzy_accept_answer, "u_accept_num","http://api.service.example?method=zuoye.rank.top2"));
		views.add(acceptNumView);
		View contiousAnswerNumView = startTabView("C", RankActivity.newIntent(this, R.string.tzy_continous_answer_num_rank, "u_full_num","http://api.service.example?method=zuoye.rank.top3"));
		views.add(contiousAnswerNumView);
		// With three pages, a limit of 3 keeps all rank views attached instead of rebuilding them
		// when they leave the screen.
		viewPager.setOffscreenPageLimit(3);//设置预加载页面
		viewPager.setAdapter(new TabPagerAdapter(this, views));
		viewPager.setCurrentItem(0);
		viewPager.setOnPageChangeListener(new TabPageChangeListener(this));
	}

	// The rank activities that the manager hosts are destroyed with the screen.
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		localActivityManager.dispatchDestroy(isFinishing());
	}

	private View startTabView(String id, Intent intent)
	{
		// Starts the child under the given id and returns its window's decor view, which the pager
		// shows as a page.
		return localActivityManager.startActivity(id, intent).getDecorView();
	}
}
