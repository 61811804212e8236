/*
 * Keeps NewTabLeaderBoardActivity's three indicator views and currentPage in step with the
 * ViewPager. On each page selection only the selected page's indicator is VISIBLE; the other two
 * become INVISIBLE, so they keep their layout space.
 */
package com.qualelio.taohomework.ui.tab;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * ViewPager的监听器
 */
public final class TabPageChangeListener implements ViewPager.OnPageChangeListener {
	final NewTabLeaderBoardActivity activity;
	/**
	 * Derived once in the constructor from the activity's offset and itemWidth, so later changes
	 * to those fields are not reflected here.
	 */
	int firstOffset;
	int secondOffset;

	/**
	 * Offsets are computed once, from offset and itemWidth at construction. For example, offset 10
	 * and itemWidth 100 give firstOffset 120 and secondOffset 240.
	 */
	public TabPageChangeListener(NewTabLeaderBoardActivity leaderBoardActivity) {
		activity = leaderBoardActivity;
		firstOffset = activity.offset * 2 + activity.itemWidth;
		secondOffset = firstOffset * 2;
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		// Positions other than 0, 1 and 2 change no visibility.
		switch (position) {
			case 0:
				activity.answerNumRankView.setVisibility(View.VISIBLE);
				activity.acceptNumRankView.setVisibility(View.INVISIBLE);
				activity.continousNumRankView.setVisibility(View.INVISIBLE);
				
				break;

			case 1:
				activity.acceptNumRankView.setVisibility(View.VISIBLE);
				activity.answerNumRankView.setVisibility(View.INVISIBLE);
				activity.continousNumRankView.setVisibility(View.INVISIBLE);
				
				break;

			case 2:
				activity.continousNumRankView.setVisibility(View.VISIBLE);
				activity.answerNumRankView.setVisibility(View.INVISIBLE);
				activity.acceptNumRankView.setVisibility(View.INVISIBLE);
				
				break;
		}
		// currentPage is set for every selected position, including any outside the handled cases.
		activity.currentPage = position;
	}
}
