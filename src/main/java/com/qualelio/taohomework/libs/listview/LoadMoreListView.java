/*
 * List view that fires its load action once the user scrolls to the final row. A loading flag lets
 * only one load run at a time, until onLoadComplete hides the footer spinner and allows the next.
 * The older listener and completion names forward to the newer ones.
 */
package com.qualelio.taohomework.libs.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.qualelio.taohomework.R;

/**
 * ListView that runs its load action when the user scrolls to the last row, showing a spinner
 * footer until onLoadComplete.
 */
public class LoadMoreListView extends ListView implements AbsListView.OnScrollListener {

	/** The older name of LoadAction. */
	public interface OnLoadMoreListener {
		void onLoadMore();
	}

	/**
	 * Only this inner view is shown or hidden; the footer row itself stays in the list.
	 */
	private View footerContent;
	private LoadAction loadAction;
	private boolean loading;
	private int scrollState = SCROLL_STATE_IDLE;

	public LoadMoreListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		View footer = inflate(context, R.layout.load_more_footer, null);
		footerContent = footer.findViewById(R.id.load_more_content);
		// Added as not selectable, so tapping the footer selects no row.
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setLoadAction(LoadAction action) {
		loadAction = action;
	}

	public void onLoadComplete() {
		loading = false;
		footerContent.setVisibility(GONE);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		// Adapts the older listener into a LoadAction through a method reference.
		setLoadAction(listener::onLoadMore);
	}

	public void onLoadMoreComplete() {
		onLoadComplete();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		scrollState = state;
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
		// Only a scroll by the user, with rows beyond the footer, reaches the end.
		if (loadAction != null && !loading && scrollState != SCROLL_STATE_IDLE && first + visible >= total
				&& total > getHeaderViewsCount() + getFooterViewsCount()) {
			// Set before execute, so an action that completes at once can still clear it. Example:
			// first 8, visible 5 and total 13 reach the end; with one footer and no header, total
			// must be at least 2.
			loading = true;
			footerContent.setVisibility(VISIBLE);
			loadAction.execute();
		}
	}
}
