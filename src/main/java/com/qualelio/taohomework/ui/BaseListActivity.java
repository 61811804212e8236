/*
 * Base for screens built around one HListView. onCreate gets the list from initListView, and
 * subclasses call loadList to set paging and start loading. This activity receives item clicks
 * and, as ItemParser, is passed to setRequest.
 */
package com.qualelio.taohomework.ui;

import android.os.Bundle;
import android.widget.AdapterView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.views.HListView;
import com.qualelio.taohomework.views.ItemParser;

import java.util.Map;

public abstract class BaseListActivity extends BaseStatisticalActivity implements AdapterView.OnItemClickListener, ItemParser {
    private HListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listView = initListView();
    }

    /**
     * An override must set its own layout and return an HListView; it runs inside onCreate.
     */
    protected HListView initListView() {
        setContentView(R.layout.activity_base_list);

        return (HListView) findViewById(R.id.list);
    }

    /**
     * Must be called after super.onCreate, since listView is assigned there.
     */
    protected final void loadList(String url, Map params, String pageNumField, String pageSizeField,
            String curPage, int pageSize) {
        listView.setClearOnRefresh(isRefreshable());
        listView.setOnItemClickListener(this);
        listView.setRequest(this, url, params, pageNumField, pageSizeField, curPage, pageSize);
        listView.startLoading();
    }

    /**
     * Return false to keep existing items when the list refreshes.
     */
    protected boolean isRefreshable() {
        return true;
    }

    public final HListView getListView() {
        return listView;
    }
}
