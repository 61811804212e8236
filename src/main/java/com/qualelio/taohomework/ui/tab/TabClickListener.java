/*
 * Click handler bound to one page index; each click moves NewTabLeaderBoardActivity's viewPager to
 * that page.
 */
package com.qualelio.taohomework.ui.tab;

import android.view.View;

/**
 * 标签的点击监听器，切换 ViewPager 的页面
 * 
 */
public final class TabClickListener implements View.OnClickListener
{

	public TabClickListener(NewTabLeaderBoardActivity activity, int index)
	{
		this.activity = activity;
		this.index = index;
	}

	@Override
	public final void onClick(View view)
	{
		activity.viewPager.setCurrentItem(index);
	}

	final NewTabLeaderBoardActivity activity;
	/**
	 * The index is fixed at construction, so one listener is made for each tab.
	 */
	private int index;
}
