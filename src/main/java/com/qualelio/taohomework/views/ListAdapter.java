/*
 * Adapter over the owning TListView's items list. headerOffset shifts positions between the
 * adapter and the list, and row views come from the owner's data source.
 */
package com.qualelio.taohomework.views;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

final class ListAdapter extends BaseAdapter {
    final TListView owner;

    ListAdapter(TListView owner) {
        this.owner = owner;
    }

    public final int getCount() {
        // An empty list reports 0 rows whatever the offset. Otherwise the count is the size plus
        // headerOffset: 30 items with headerOffset -2 give 28.
        return owner.items.size() == 0 ? 0 : owner.items.size()
                + owner.headerOffset;
    }

    public final Object getItem(int position) {
        position = position - owner.headerOffset;
        // Positions past the end of the list give null.
        return owner.items.size() > position ? owner.items
                .get(position) : null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView,
            ViewGroup parent) {
        return owner.dataSource.getView(position,
                getItem(position), convertView);
    }

    @Override
    public final int getViewTypeCount() {
        // With a provider set, the adapter declares three view types, so the provider must return
        // values from 0 to 2.
        return (owner.viewTypeProvider != null) ? 3
                : super.getViewTypeCount();
    }

    @Override
    public final int getItemViewType(int position) {
        return (owner.viewTypeProvider != null) ? owner.viewTypeProvider
                .getItemViewType(position)
                : super.getItemViewType(position);
    }
}
