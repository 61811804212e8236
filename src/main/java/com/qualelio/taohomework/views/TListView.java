/*
 * Abstract list that pages its items through a ListDataSource. setDataSource must be called first,
 * once the view has a parent, to build the items list, the empty view and the adapter.
 * Pull-to-refresh and load-more each start a LoadTask and cancel any running one. The task merges
 * its page into items and schedules doLoad through the handler. doLoad stops both indicators,
 * updates the refresh time and shows the empty view when no items remain.
 */
package com.qualelio.taohomework.views;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.qualelio.taohomework.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * ListView that loads its items page by page from a {@link ListDataSource}.
 */
public abstract class TListView extends XListView implements RefreshListener {
    BaseAdapter adapter;
    private View mEmptyView;
    List items;

    LoadTask loadTask;

    protected final void setDataSource(ListDataSource dataSource) {
        // The empty view goes in as the first child of this list's parent and fills it, so the
        // parent must be a ViewGroup.
        View emptyView = inflate(getContext(), R.layout.empty_view, null);
        items = new ArrayList();
        this.dataSource = dataSource;
        mEmptyView = emptyView;
        if (mEmptyView != null) {
            mEmptyView.setVisibility(View.GONE);
            // An empty view attached elsewhere is detached first, so it ends up under this list's
            // parent.
            if (mEmptyView.getParent() != null && mEmptyView.getParent() != this.getParent()) {
                ((ViewGroup) mEmptyView.getParent()).removeView(mEmptyView);
            }
            if (mEmptyView.getParent() == null) {
                ((ViewGroup) this.getParent()).addView(mEmptyView, 0, new ViewGroup.LayoutParams(-1, -1));
            }
            mEmptyView.setOnClickListener(new ClickRetryListener(this));
        }

        this.adapter = new ListAdapter(this);
        setAdapter(adapter);
        updateEmptyView(false);

        initList();
        setLoadMoreEnabled(true);
        setRefreshListener(this);

        setRefreshTime(getTime());
    }

    ViewTypeProvider viewTypeProvider;

    public final void setViewTypeProvider(ViewTypeProvider viewTypeProvider) {
        this.viewTypeProvider = viewTypeProvider;
    }

    ListDataSource dataSource;

    public final List getItems() {
        return items;
    }

    public final void notifyDataSetChanged() {
        adapter.notifyDataSetChanged();
    }

    /**
     * Rows requested per page; LoadTask also uses it to decide whether more pages may follow.
     */
    int pageSize = 30;

    boolean clearOnRefresh = false;

    /**
     * Added to the row count and subtracted from adapter positions by ListAdapter; hideHeader sets
     * it to -2.
     */
    int headerOffset = 0;

    public final void hideHeader() {
        headerOffset = -2;
    }

    public final void setClearOnRefresh(boolean value) {
        this.clearOnRefresh = value;
    }

    public final boolean isClearOnRefresh() {
        return clearOnRefresh;
    }

    private void updateEmptyView(boolean show) {
        if (mEmptyView != null) {
            setEmptyView(show ? mEmptyView : null);
            mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
            if (show) {
                onEmptyViewShown(mEmptyView);
            }
        }
    }

    protected void onEmptyViewShown(View emptyView) {
    }

    /**
     * Gates the empty view's click listener, which restarts loading only while this is true.
     */
    boolean footerRetryEnabled = false;

    public final void enableFooterRetry() {
        this.footerRetryEnabled = true;
    }

    public TListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void onRefresh() {
        startLoad(true);
    }

    @Override
    public final void onLoadMore() {
        startLoad(false);
    }

    private Handler mHandler = new LoadHandler(this);

    /**
     * Each message runs doLoad, so several calls give several doLoad runs.
     */
    protected final void scheduleLoad(long delay) {
        mHandler.sendEmptyMessageDelayed(0, delay);
    }

    public final void requestLoadIfIdle() {
        // Schedules only when no task is running; LoadTask clears loadTask when it finishes.
        if (loadTask == null)
            scheduleLoad(0);
    }

    protected final void doLoad() {
        stopRefresh();
        stopLoadMore();
        setRefreshTime(getTime());
        // The empty view shows only when no items remain after the load.
        updateEmptyView(items.isEmpty());
    }

    private void startLoad(boolean reload) {
        // The empty view stays hidden while a load runs.
        updateEmptyView(false);
        cancelLoad();
        loadTask = new LoadTask(this, reload);
        loadTask.execute();
    }

    private void cancelLoad() {
        if (loadTask != null) {
            // cancel(true) may interrupt the fetch, and a cancelled task's page is not merged.
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    public final void clear() {
        cancelLoad();
        items.clear();
        adapter.notifyDataSetInvalidated();
        adapter.notifyDataSetChanged();
    }

    private String getTime() {
        // Month-day with 24-hour time, formatted in the configured locale.
        return new SimpleDateFormat("MM-dd HH:mm", getResources().getConfiguration().locale).format(new Date());
    }

    public final int getPageSize() {
        return pageSize;
    }

    public final void useLargePageSize() {
        pageSize = 100;
    }
}
