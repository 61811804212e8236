/*
 * Adapter that shows map entries as text cells. toEntries copies a map's entries into a list, and
 * setData replaces the adapter's contents with those entries. Each cell is the layout's TextView
 * with the entry's value as its text. getView goes through getItemView, so a subclass can restyle
 * a cell after its text is set.
 */
package com.qualelio.taohomework.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.qualelio.taohomework.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class FilterAdapter extends ArrayAdapter {
    public static List toEntries(Map<?, ?> map) {
        // Order follows the map's own iteration order, so a HashMap gives no fixed order of cells.
        List<Map.Entry> list = new ArrayList();
        for (Map.Entry item : map.entrySet()) {
            list.add(item);
        }
        return list;
    }

    public void setData(Map items) {
        clear();
        List list = toEntries(items);
        for (Map.Entry item : (List<Map.Entry<?, ?>>) list) {
            add(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    public FilterAdapter(Context context, List items) {
        super(context, R.layout.filter_item_view_grid_item, items);
    }

    public TextView getItemView(int position, View convertView, ViewGroup parent) {
        TextView filterItemView = (TextView) super.getView(position, convertView, parent);
        Map.Entry item = (Map.Entry) getItem(position);
        // The value is cast to CharSequence, so every map value must be text or this throws
        // ClassCastException.
        filterItemView.setText((CharSequence) item.getValue());
        return filterItemView;
    }
}
