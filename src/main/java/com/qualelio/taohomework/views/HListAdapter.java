package com.qualelio.taohomework.views;

import android.view.View;

import com.qualelio.taohomework.util.HttpClientHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Rows are HashMaps, and their views come from owner.itemParser.
 */
final class HListAdapter implements ListDataSource {
    final HListView owner;

    HListAdapter(HListView owner) {
        this.owner = owner;
    }

    @Override
    public final View getView(int position, Object item, View convertView) {
        HashMap entry = (HashMap) item;
        return owner.itemParser.getView(position, entry, convertView);
    }

    @Override
    public final List loadPage(Object posKey, boolean reload) {
        List data = new ArrayList();
        // Page size goes under owner.pageSizeParam, the page key under owner.pageKeyParam, and
        // data_type is 1 for a reload and 0 otherwise.
        owner.params.put(owner.pageSizeParam, owner.getPageSize() + "");
        // posKey must be non-null, or toString throws.
        owner.params.put(owner.pageKeyParam, posKey.toString());
        owner.params.put("data_type", (reload ? 1 : 0) + "");
        // data holds whatever PageResponseHandler has added when syncGet returns, and may be
        // empty.
        HttpClientHelper.syncGet(owner.url, owner.params, owner.getContext(), new PageResponseHandler(this, data));
        return data;
    }

    @Override
    public final Object getPageKey(List items, boolean reload) {
        // A reload with clearOnRefresh, or an empty list, sends "". A reload sends the first row's
        // pageKeyField value.
        if (reload && owner.isClearOnRefresh()) {
            return "";
        }
        if (items == null || items.size() <= 0) {
            return "";
        }
        if (reload) {
            HashMap firstEntry = (HashMap) items.get(0);
            return firstEntry.get(owner.pageKeyField);
        }
        // Load-more on a single-row list sends "" rather than that row's value.
        if (items.size() <= 1) {
            return "";
        }
        HashMap lastEntry = (HashMap) items.get(items.size() - 1);
        return lastEntry.get(owner.pageKeyField);
    }
}
