/*
 * Hosts three ranking lists in a TabHost, where each tab's content is a RankActivity intent naming
 * a title string, a field key and a request address. Three header rows act as the tab switcher:
 * onCreate wires them to onClick. onClick highlights the chosen row's label in green, greys the
 * other two, shows only that row's indicator view and selects the matching tab. Tabs are added in
 * the order 0, 1, 2, and the row-to-index mapping in onClick depends on that order.
 */
package com.qualelio.taohomework.ui.tab;

import android.app.TabActivity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.ui.RankActivity;

/**
 * 排行榜主开关页
 */
public class TabLeaderBoardActivity extends TabActivity implements View.OnClickListener
{
	/**
	 * Assigned in onCreate after the content view is set; onClick uses it to switch tabs by index.
	 */
	private TabHost tabHost;

	/**
	 * Clickable header rows, one for each ranking.
	 */
	private RelativeLayout answerNumRankRl;
	private RelativeLayout acceptNumRankRl;
	private RelativeLayout continousAnswerNumRankRl;
	
	/**
	 * Indicator views under each row; after a click exactly one is VISIBLE and the others are
	 * GONE.
	 */
	private View answerNumRankView;
	private View acceptNumRankView;
	private View continousAnswerNumRankView;
	/**
	 * Row labels; the selected one is coloured tzy_green and the others answer_list_a_info_tv.
	 */
	private TextView answerNumTv;
	private TextView acceptNumTv;
	private TextView continousNumTv;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tab_leader_board);

		answerNumRankRl = (RelativeLayout) findViewById(R.id.answer_num_rank_rl);
		acceptNumRankRl = (RelativeLayout) findViewById(R.id.accept_num_rank_rl);
		continousAnswerNumRankRl = (RelativeLayout) findViewById(R.id.continous_answer_num_rank_rl);
		
		answerNumRankView = findViewById(R.id.answer_num_rank_view);
		acceptNumRankView = findViewById(R.id.accept_num_rank_view);
		continousAnswerNumRankView = findViewById(R.id.continous_answer_num_rank_view);

		answerNumTv = (TextView) findViewById(R.id.answer_num_tv);
		acceptNumTv = (TextView) findViewById(R.id.accept_num_tv);
		continousNumTv = (TextView) findViewById(R.id.continous_num_tv);

		// Tab 0 becomes current once the first tab is added, so its label starts green to match;
		// the indicator views keep whatever visibility the layout gives them.
		answerNumTv.setTextColor(this.getResources().getColorStateList(R.color.tzy_green));

		TabHost.TabSpec answerNumTabSpec = null;
		TabHost.TabSpec acceptNumTabSpec = null;
		TabHost.TabSpec continousNumTabSpec = null;

		// TabActivity's getTabHost needs the layout set above to contain a TabHost with the
		// framework tabhost id.
		tabHost = getTabHost();

		// Each RankActivity intent pairs a title resource with the user field to rank by, for
		// example u_answer_num for the answer-count list, plus that list's request address.
		answerNumTabSpec = tabHost.newTabSpec("answerNum").setIndicator("answerNum").setContent(RankActivity.newIntent(this, R.string.tzy_answer_num, "u_answer_num", "http://api.service.example?method=zuoye.rank.getTopList&type=1"));
		acceptNumTabSpec = tabHost.newTabSpec("acceptNum").setIndicator("acceptNum").setContent(RankActivity.newIntent(this, R.string.tzy_accept_answer, "u_accept_num", "http://api.service.example?method=zuoye.rank.top2"));
		continousNumTabSpec = tabHost.newTabSpec("continousNum").setIndicator("continousNum").setContent(RankActivity.newIntent(this, R.string.tzy_continous_answer_num_rank, "u_full_num", "http://api.service.example?method=zuoye.rank.top3"));

		tabHost.addTab(answerNumTabSpec);
		tabHost.addTab(acceptNumTabSpec);
		tabHost.addTab(continousNumTabSpec);

		// The activity is the listener for all three rows and tells them apart by view id in
		// onClick.
		answerNumRankRl.setOnClickListener(this);
		acceptNumRankRl.setOnClickListener(this);
		continousAnswerNumRankRl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v)
	{
		// Each case sets all three labels and indicators, not just the new one, so the result
		// doesn't depend on the previous selection. Example: tapping the accept row makes
		// acceptNumTv green, shows acceptNumRankView and selects tab 1.
		switch (v.getId()) {
		case R.id.answer_num_rank_rl:
			
			answerNumTv.setTextColor(this.getResources().getColorStateList(R.color.tzy_green));
			acceptNumTv.setTextColor(this.getResources().getColorStateList(R.color.answer_list_a_info_tv));
			continousNumTv.setTextColor(this.getResources().getColorStateList(R.color.answer_list_a_info_tv));
			
			answerNumRankView.setVisibility(View.VISIBLE);
			acceptNumRankView.setVisibility(View.GONE);
			continousAnswerNumRankView.setVisibility(View.GONE);

			tabHost.setCurrentTab(0);
			break;
		case R.id.accept_num_rank_rl:
			
			answerNumTv.setTextColor(this.getResources().getColorStateList(R.color.answer_list_a_info_tv));
			acceptNumTv.setTextColor(this.getResources().getColorStateList(R.color.tzy_green));
			continousNumTv.setTextColor(this.getResources().getColorStateList(R.color.answer_list_a_info_tv));
			
			answerNumRankView.setVisibility(View.GONE);
			acceptNumRankView.setVisibility(View.VISIBLE);
			continousAnswerNumRankView.setVisibility(View.GONE);

			tabHost.setCurrentTab(1);
			break;
		case R.id.continous_answer_num_rank_rl:
			
			answerNumTv.setTextColor(this.getResources().getColorStateList(R.color.answer_list_a_info_tv));
			acceptNumTv.setTextColor(this.getResources().getColorStateList(R.color.answer_list_a_info_tv));
			continousNumTv.setTextColor(this.getResources().getColorStateList(R.color.tzy_green));
			
			answerNumRankView.setVisibility(View.GONE);
			acceptNumRankView.setVisibility(View.GONE);
			continousAnswerNumRankView.setVisibility(View.VISIBLE);

			tabHost.setCurrentTab(2);
			break;
		// Clicks from any other view change nothing.
		default:
			break;
		}
	}
}
