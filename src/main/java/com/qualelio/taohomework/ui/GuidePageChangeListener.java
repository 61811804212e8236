/*
 * Keeps the guide's page dots and start button in step with the selected page, and leaves the
 * guide when a drag ends on the last page. onPageSelected records the current page and restyles
 * the views. onPageScrollStateChanged compares the previous scroll state with the new one to spot
 * a finished drag.
 */
package com.qualelio.taohomework.ui;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.qualelio.taohomework.R;

public final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	/**
	 * Index of the last selected page; it is 0 until onPageSelected first runs.
	 */
	private int currentPage;
	/**
	 * Scroll state seen on the previous callback, so an idle state can be matched to the drag
	 * before it.
	 */
	private int scrollState;

	final GuideActivity activity;

	public GuidePageChangeListener(GuideActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// a finished swipe on the last page leaves the guide
		if(state == ViewPager.SCROLL_STATE_IDLE && scrollState == ViewPager.SCROLL_STATE_DRAGGING && currentPage == 2) {
			activity.startExperience();
		}
		// Stored only after the check; storing it first would make the check compare the new state
		// with itself.
		scrollState = state;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int position) {
		currentPage = position;
		// Each known position gets exactly one white dot; the start button is visible only on page
		// 2.
		switch (position) {
		case 0:
			activity.dot1.setBackgroundResource(R.drawable.tzy_guide_white_dot);
			activity.dot2.setBackgroundResource(R.drawable.tzy_guide_black_dot);
			activity.dot3.setBackgroundResource(R.drawable.tzy_guide_black_dot);
			activity.startButton.setVisibility(View.INVISIBLE);
			break;

		case 1:
			activity.dot1.setBackgroundResource(R.drawable.tzy_guide_black_dot);
			activity.dot2.setBackgroundResource(R.drawable.tzy_guide_white_dot);
			activity.dot3.setBackgroundResource(R.drawable.tzy_guide_black_dot);
			activity.startButton.setVisibility(View.INVISIBLE);
			break;

		case 2:
			activity.dot1.setBackgroundResource(R.drawable.tzy_guide_black_dot);
			activity.dot2.setBackgroundResource(R.drawable.tzy_guide_black_dot);
			activity.dot3.setBackgroundResource(R.drawable.tzy_guide_white_dot);
			activity.startButton.setVisibility(View.VISIBLE);
			break;

		// Positions above 2 leave the dots and button unchanged.
		default:
			break;
		}
	}

}
