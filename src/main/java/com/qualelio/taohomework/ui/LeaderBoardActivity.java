/*
 * Shows three leaderboards in a TabHost, one hosted activity per tab: answer count, accepted count
 * and consecutive answer days. The user switches between them with custom header rows rather than
 * the tab indicators. onCreate adds the tabs in a fixed order, so the indices 0, 1 and 2 used in
 * onClick refer to those activities. Each header click turns only the chosen label green, shows
 * only the chosen underline view and selects the matching tab.
 */
package com.qualelio.taohomework.ui;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.qualelio.taohomework.R;

// 排行榜
public class LeaderBoardActivity extends TabActivity implements View.OnClickListener{

	/**
	 * Clickable header rows, one per leaderboard. They are the only listeners registered, so
	 * onClick sees only these three ids.
	 */
	private RelativeLayout answer_num_rank_rl;
	private RelativeLayout accept_num_rank_rl;
	private RelativeLayout continous_answer_num_rank_rl;
	
	/**
	 * Underline views under each header; after any click exactly one of them is VISIBLE.
	 */
	private View answer_num_rank_view;
	private View accept_num_rank_view;
	private View continous_answer_num_rank_view;

	/**
	 * Header labels; the selected one uses tzy_green and the other two use answer_list_a_info_tv.
	 */
	private TextView answer_num_tv;
	private TextView accept_num_tv;
	private TextView continous_num_tv;
	
	private TabHost tabHost;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.leaderboard);
		
		answer_num_rank_rl = (RelativeLayout) findViewById(R.id.answer_num_rank_rl);
		accept_num_rank_rl = (RelativeLayout) findViewById(R.id.accept_num_rank_rl);
		continous_answer_num_rank_rl = (RelativeLayout) findViewById(R.id.continous_answer_num_rank_rl);
		answer_num_rank_view = findViewById(R.id.answer_num_rank_view);
		accept_num_rank_view = findViewById(R.id.accept_num_rank_view);
		continous_answer_num_rank_view = findViewById(R.id.continous_answer_num_rank_view);
		
		answer_num_tv = (TextView) findViewById(R.id.answer_num_tv);
		accept_num_tv = (TextView) findViewById(R.id.accept_num_tv);
		continous_num_tv = (TextView) findViewById(R.id.continous_num_tv);
		
		// Matches tab 0, which becomes current when the first tab is added. The underline views
		// keep their layout state until the first header click.
		answer_num_tv.setTextColor(getResources().getColorStateList(R.color.tzy_green));
		
		// getTabHost depends on the layout set above, which must contain the TabHost that
		// TabActivity looks up.
		tabHost = getTabHost();   
		
		//what to be contained in the tab spec  
		TabHost.TabSpec answerNumTabSpec = tabHost.newTabSpec("answerNum")
				.setIndicator("answerNum")
				.setContent(new Intent(this,RankAnswerNumActivity.class));
        TabHost.TabSpec acceptNumTabSpec = tabHost.newTabSpec("acceptNum")
            	.setIndicator("acceptNum")
            	.setContent(new Intent(this,RankAcceptNumActivity.class));
        TabHost.TabSpec continousNumTabSpec = tabHost.newTabSpec("continousNum")
            	.setIndicator("continousNum")
            	.setContent(new Intent(this,RankContinousAnswerDaysActivity.class));
        
        // The order of addTab fixes the indices used in onClick: 0 is answers, 1 is accepts, 2 is
        // consecutive days. Reordering these calls means changing every setCurrentTab there as
        // well.
        tabHost.addTab(answerNumTabSpec);
        tabHost.addTab(acceptNumTabSpec);
        tabHost.addTab(continousNumTabSpec);
        
        answer_num_rank_rl.setOnClickListener(this);
        accept_num_rank_rl.setOnClickListener(this);
        continous_answer_num_rank_rl.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each case sets all three labels and all three underline views, so the result does not
		// depend on the previous selection.
		switch(v.getId())
		{
		case R.id.answer_num_rank_rl:
			answer_num_tv.setTextColor(getResources().getColorStateList(R.color.tzy_green));
			accept_num_tv.setTextColor(getResources().getColorStateList(R.color.answer_list_a_info_tv));
			continous_num_tv.setTextColor(getResources().getColorStateList(R.color.answer_list_a_info_tv));
			
			answer_num_rank_view.setVisibility(View.VISIBLE);
			accept_num_rank_view.setVisibility(View.GONE);
			continous_answer_num_rank_view.setVisibility(View.GONE);
			tabHost.setCurrentTab(0);
			break;
			
		case R.id.accept_num_rank_rl:
			answer_num_tv.setTextColor(getResources().getColorStateList(R.color.answer_list_a_info_tv));
			accept_num_tv.setTextColor(getResources().getColorStateList(R.color.tzy_green));
			continous_num_tv.setTextColor(getResources().getColorStateList(R.color.answer_list_a_info_tv));
			
			answer_num_rank_view.setVisibility(View.GONE);
			accept_num_rank_view.setVisibility(View.VISIBLE);
			continous_answer_num_rank_view.setVisibility(View.GONE);
			// For example, tapping the accepted-count row greens accept_num_tv, shows only
			// accept_num_rank_view and brings RankAcceptNumActivity forward.
			tabHost.setCurrentTab(1);
			break;
			
		case R.id.continous_answer_num_rank_rl:
			answer_num_tv.setTextColor(getResources().getColorStateList(R.color.answer_list_a_info_tv));
			accept_num_tv.setTextColor(getResources().getColorStateList(R.color.answer_list_a_info_tv));
			continous_num_tv.setTextColor(getResources().getColorStateList(R.color.tzy_green));
			
			answer_num_rank_view.setVisibility(View.GONE);
			accept_num_rank_view.setVisibility(View.GONE);
			continous_answer_num_rank_view.setVisibility(View.VISIBLE);
			tabHost.setCurrentTab(2);
			break;
		}
	}
}
