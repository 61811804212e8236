/*
 * Turns a response string into a list of row maps, and builds the view for one row map.
 */
package com.qualelio.taohomework.views;

import android.view.View;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;

public interface ItemParser {
    public List parse(String response)
            throws JSONException;

    public View getView(int position, HashMap item,
            View convertView);
}
