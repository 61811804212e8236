/*
 * Titled grid of options for one filter key. bind must run before any other method: it sets the
 * title, keeps the key and listener, and builds a FilterGridAdapter from the map's entries.
 * Tapping a cell selects it and reports the key with the entry's Integer id to the listener.
 * selectById selects in code, and setOptions swaps the options, and neither notifies the listener.
 */
package com.qualelio.taohomework.views;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qualelio.taohomework.R;

import java.util.Map;

/**
 * 筛选项控件
 * 
 */
public final class FilterItemView extends LinearLayout implements AdapterView.OnItemClickListener {
    private TextView titleView;
    private GridView gridView;
    private FilterGridAdapter adapter;
    /**
     * Passed with each selection so that one listener can tell the groups apart.
     */
    private String key;

    private FilterSelectListener listener;

    public FilterItemView(Context context) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        inflate(context, R.layout.filter_item_view, this);
        titleView = (TextView) findViewById(R.id.name);
        gridView = (GridView) findViewById(R.id.grid);
    }

    public final void bind(int nameResId, String key, Map items, FilterSelectListener listener) {
        titleView.setText(nameResId);
        this.key = key;
        this.listener = listener;
        adapter = new FilterGridAdapter(getContext(), FilterAdapter.toEntries(items));
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    public final void setOptions(Map items) {
        // The adapter's setData resets the selection to 0 when it falls past the new options.
        adapter.setData(items);
    }

    public final void selectById(int id) {
        // Linear scan for the first entry whose key equals id; an id that is not found leaves the
        // selection unchanged.
        for (int x = 0; x < adapter.getCount(); x++) {
            if (((Integer) ((Map.Entry) adapter.getItem(x)).getKey()).intValue() == id) {
                setSelection(x);
                break;
            }
        }
    }

    private void setSelection(int position) {
        adapter.setSelection(position);
    }

    /**
     * Returns the key passed to bind.
     */
    public final String getKey() {
        return key;
    }

    public final int getSelectedId() {
        return adapter.getSelectedId();
    }

    public final String getSelectedValue() {
        return adapter.getSelectedValue();
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // The selection changes before the listener runs, so the listener already sees it through
        // getSelectedId.
        setSelection(position);
        if (listener != null) {
            Map.Entry filterItem = (Map.Entry) parent.getItemAtPosition(position);
            listener.onFilterSelected(key, (Integer) filterItem.getKey());
        }
    }
}
