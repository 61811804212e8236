/*
 * PagerAdapter over a fixed list of page views supplied by NewTabLeaderBoardActivity.
 * Instantiating a position adds that view to the pager and returns the view itself as the key, and
 * destroying removes it. isViewFromObject ties keys to views by identity.
 */
package com.qualelio.taohomework.ui.tab;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager的适配器
 *
 */
public final class TabPagerAdapter extends PagerAdapter {
    final NewTabLeaderBoardActivity activity;
    /**
     * The constructor replaces this empty list with its argument, so the adapter shares the
     * caller's list rather than copying it.
     */
    List pages = new ArrayList();

    public TabPagerAdapter(NewTabLeaderBoardActivity leaderBoardActivity, ArrayList pageList) {
        this.activity = leaderBoardActivity;
        pages = pageList;
    }

    @Override
    public final void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((View) pages.get(position));
    }

    @Override
    public final boolean isViewFromObject(View view, Object obj) {
        // Identity comparison works because instantiateItem returns the page view itself as its
        // key.
        return view == obj;
    }

    @Override
    public final int getCount() {
        // The count follows the list's current size each time it is asked.
        return pages.size();
    }

    @Override
    public final Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) pages.get(position));
        return pages.get(position);
    }

    @Override
    public final void restoreState(Parcelable parcelable, ClassLoader classloader) {
    }

    @Override
    public final Parcelable saveState() {
        // No pager state is saved, and restoreState ignores whatever it is given.
        return null;
    }

    @Override
    public final void startUpdate(View view) {
    }
}
