/*
 * A ListView whose header grows as the user drags down from the top row, and whose footer row
 * starts loading more on a tap. onTouchEvent tracks the finger in lastY and resizes
 * XListViewHeader. On release it either calls refresh(), which marks the list busy and posts empty
 * messages to headerHandler and listenerHandler, or it collapses the header. The owner ends a load
 * with stopRefresh(), which sets the header to zero height and state 0, or with stopLoadMore(),
 * which hides the footer spinner.
 */
package com.qualelio.taohomework.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.qualelio.taohomework.R;

/**
 * ListView with a pull-to-refresh header and a "load more" footer. Pulling the header down past
 * headerHeight and letting go refreshes; a tap on the footer loads more. Both go to
 * refreshListener.
 */
public class XListView extends ListView {

	/** The older name of RefreshListener. */
	public interface IXListViewListener extends RefreshListener {
	}

	XListViewHeader headerView;
	int headerHeight;
	RefreshListener refreshListener;
	private View footerContent;
	private View footerProgress;
	private TextView footerHint;
	private boolean pullRefreshEnabled = true;
	private boolean loadMoreEnabled;
	private boolean refreshing;
	/**
	 * -1 means no gesture is being tracked; the first event of a gesture then takes its own y, so
	 * its delta is zero.
	 */
	private float lastY = -1;
	private Handler refreshHandler = new RefreshHandler(this);
	private Handler headerHandler = new HeaderHeightHandler(this);
	private Handler listenerHandler = new RefreshListenerHandler(this);

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerView = new XListViewHeader(context);
		headerHeight = getResources().getDimensionPixelSize(R.dimen.xlist_header_height);
		// Added as not selectable, so the header takes list position 0 and shifts every data row
		// by one.
		addHeaderView(headerView, null, false);
		View footer = inflate(context, R.layout.xlistview_footer, null);
		footerContent = footer.findViewById(R.id.xlistview_footer_content);
		footerProgress = footer.findViewById(R.id.xlistview_footer_progress);
		footerHint = (TextView) footer.findViewById(R.id.xlistview_footer_hint);
		footerContent.setOnClickListener(new FooterClickListener(this));
		addFooterView(footer, null, false);
		// Footer content starts hidden; a caller must enable load-more before the footer can be
		// tapped.
		setLoadMoreEnabled(false);
	}

	/** Puts the header and footer back to rest. */
	public void initList() {
		stopRefresh();
		stopLoadMore();
	}

	/** Starts a refresh from the top, as a pull does, once the message loop gets to it. */
	public void startLoading() {
		refreshHandler.sendEmptyMessage(0);
	}

	/** Shows the header as refreshing and tells the listener. */
	void refresh() {
		refreshing = true;
		headerHandler.sendEmptyMessage(0);
		listenerHandler.sendEmptyMessage(0);
	}

	void startLoadMore() {
		footerProgress.setVisibility(VISIBLE);
		footerHint.setText(R.string.xlistview_loading);
		// Needs refreshListener set beforehand; the footer's spinner and loading text stay until
		// stopLoadMore().
		refreshListener.onLoadMore();
	}

	public void stopRefresh() {
		refreshing = false;
		headerView.setVisibleHeight(0);
		headerView.setState(0);
	}

	public void stopLoadMore() {
		footerProgress.setVisibility(GONE);
		footerHint.setText(R.string.xlistview_footer_hint);
	}

	public void setRefreshTime(String time) {
		headerView.time.setText(time);
	}

	public void setRefreshListener(RefreshListener listener) {
		refreshListener = listener;
	}

	public void setLoadMoreEnabled(boolean enabled) {
		loadMoreEnabled = enabled;
		footerContent.setVisibility(enabled ? VISIBLE : GONE);
	}

	public boolean isLoadMoreEnabled() {
		return loadMoreEnabled;
	}

	public void setPullRefreshEnable(boolean enabled) {
		pullRefreshEnabled = enabled;
	}

	public void setPullLoadEnable(boolean enabled) {
		setLoadMoreEnabled(enabled);
	}

	public void setXListViewListener(IXListViewListener listener) {
		setRefreshListener(listener);
	}

	public void hideFooter() {
		footerContent.setVisibility(GONE);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float y = ev.getRawY();
		if (lastY < 0) {
			lastY = y;
		}
		// Read before the switch, so on ACTION_UP it is the height the last ACTION_MOVE left.
		int height = headerView.getVisibleHeight();
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// At the top of the list a pull down opens the header by a little over half the finger's
			// travel.
			if (pullRefreshEnabled && !refreshing && getFirstVisiblePosition() == 0 && (height > 0 || y > lastY)) {
				height += (int) ((y - lastY) / 1.8f);
				headerView.setVisibleHeight(height);
				// State 1 once the header is taller than headerHeight, otherwise back to state 0.
				headerView.setState(height > headerHeight ? 1 : 0);
				setSelection(0);
			}
			lastY = y;
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			lastY = -1;
			// Past headerHeight on release refreshes, and a partly opened header snaps shut; while
			// refreshing, a release changes nothing.
			if (!refreshing && height > headerHeight) {
				refresh();
			} else if (!refreshing && height > 0) {
				stopRefresh();
			}
			break;
		}
		return super.onTouchEvent(ev);
	}
}
