/*
 * Sets up a TListView for paged requests. setRequest records the item parser, the URL, the
 * parameters and the paging key names, then installs an HListAdapter built on this view. When the
 * empty view appears, it shows either the caller's message or a network error text, chosen by
 * current connectivity.
 */
package com.qualelio.taohomework.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.util.AppUtils;

import java.util.Map;

public class HListView extends TListView {

    String pageSizeParam;
    private int emptyMessageRes;
    String pageKeyParam;
    String url;
    Map params;
    String pageKeyField;
    ItemParser itemParser;

    public HListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected final void onEmptyViewShown(View emptyView) {
        // The empty view must be a TextView. Connectivity is checked each time the view appears,
        // so the text follows the current network state.
        TextView textView = (TextView) emptyView;
        if (AppUtils.isNetworkAvailable(getContext())) {
            textView.setText(emptyMessageRes);
        } else {
            textView.setText(R.string.network_error_refresh);
        }
    }

	public final void setRequest(final ItemParser itemParser, String url,
			Map params, String pageKeyField, String pageKeyParam, String pageSizeParam,
			int emptyMessageRes) {
		
		this.itemParser = itemParser;
		this.url = url;
		this.params = params;
		this.pageKeyField = pageKeyField;
		this.pageKeyParam = pageKeyParam;
		this.pageSizeParam = pageSizeParam;
		this.emptyMessageRes = emptyMessageRes;

		// All fields are assigned before the adapter is built, so it is created with this view
		// already holding the new settings.
		setDataSource(new HListAdapter(this));
	}

	/** Nothing to get ready: setRequest sets the list up. */
	public final void prepare() {
	}
}
