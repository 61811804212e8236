/*
 * Feeds the guide ViewPager from the activity's pageViews list. When the pager asks for a page,
 * the matching view gets its guide picture and is added to the container; destroyItem takes it out
 * again.
 */
package com.qualelio.taohomework.ui;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.qualelio.taohomework.R;

final class GuidePagerAdapter extends PagerAdapter {

	final GuideActivity activity;

	GuidePagerAdapter(GuideActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public int getCount() {
		// The page count follows the list size, but only positions 0 to 2 get an image.
		return activity.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Each item is its own view, so an identity check is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same ImageView object is reused each time its page is created again.
		ImageView v = activity.pageViews.get(position);
		switch (position) {
		case 0:
			v.setImageResource(R.drawable.new_01);
			break;

		case 1:
			v.setImageResource(R.drawable.new_02);
			break;

		case 2:
			v.setImageResource(R.drawable.new_03);
			break;

		default:
			break;
		}
		((ViewPager) container).addView(v, 0);
		return v;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(activity.pageViews.get(position));
		container.removeView((View) object);
	}

}
