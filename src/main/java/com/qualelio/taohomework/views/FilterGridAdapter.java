/*
 * Grid adapter for one filter group that tracks a single selected position, colouring that cell
 * green and all others dark gray. The selection is read back as the entry's key, an Integer id,
 * and its value, a String label. setSelection redraws the grid. setData moves the selection back
 * to the first cell when the new data is too short for the old position.
 */
package com.qualelio.taohomework.views;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qualelio.taohomework.R;

import java.util.List;
import java.util.Map;

final class FilterGridAdapter extends FilterAdapter {
    private int darkGrayColor = getContext().getResources().getColor(R.color.tzy_dark_gray);
    private int greenColor = getContext().getResources().getColor(R.color.tzy_green);
    private int whiteColor = getContext().getResources().getColor(R.color.bg_white);
    private int greyColor = getContext().getResources().getColor(R.color.bg_grey_more);
    /**
     * Starts at the first cell, so a fresh grid reports its first entry as selected.
     */
    private int selectedPosition = 0;

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return getItemView(position, convertView, parent);
    }

    public final void setSelection(int position) {
        selectedPosition = position;
        notifyDataSetChanged();
    }

    public final int getSelectedId() {
        // Throws if the adapter is empty or the key is not an Integer.
        return (Integer) ((Map.Entry) getItem(selectedPosition)).getKey();
    }

    public final String getSelectedValue() {
        return (String) ((Map.Entry) getItem(selectedPosition)).getValue();
    }

    @Override
    public final void setData(Map items) {
        super.setData(items);
        // Example: position 4 is selected and the new map has 3 entries. Since 4 >= 3, the
        // selection resets to 0. With 5 entries it stays at 4.
        if (selectedPosition >= items.size()) {
            setSelection(0);
        }
    }

    public FilterGridAdapter(Context context, List items) {
        super(context, items);
    }

    @Override
    public final TextView getItemView(int position, View convertView, ViewGroup parent) {
        TextView filterItem = super.getItemView(position, convertView, parent);
        filterItem.setTextColor(position == selectedPosition ? greenColor : darkGrayColor);
        return filterItem;
    }
}
