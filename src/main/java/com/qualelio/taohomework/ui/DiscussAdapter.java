/*
 * Feeds DiscussDialog's discussion list to its ListView. Each item is a HashMap of strings;
 * getView reads the avatar URL, name, text and time from it, reuses the row's DiscussViewHolder
 * when a recycled view is passed in, and attaches a listener that opens the poster's profile by
 * row position. The list object is shared with the dialog, so rows the dialog adds show up after
 * notifyDataSetChanged.
 */
package com.qualelio.taohomework.ui;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelio.taohomework.R;
import com.qualelio.taohomework.util.ImageUtil;
import com.qualelio.taohomework.views.RichTextView;

import java.util.ArrayList;
import java.util.HashMap;

public final class DiscussAdapter extends BaseAdapter {

    /**
     * 所属Dialog
     */
    final DiscussDialog dialog;
    
    private Activity activity;
    /**
     * Same list object that DiscussDialog fills in parseDiscussList and that SendDiscussCallback
     * appends to; DiscussUserClickListener reads rows from it by position.
     */
    ArrayList items;
    private LayoutInflater inflater = null;

    public DiscussAdapter(DiscussDialog dialog, Activity activity, ArrayList list) {
        super();
        this.dialog = dialog;
        this.activity = activity;
        items = list;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position rather than the row map; code that needs the data reads items
        // directly.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        DiscussViewHolder holder = null;

        HashMap<String, String> map = (HashMap) items.get(position);

        final String create_time = map.get("a_create_time");
        final String a_info = map.get("a_info");
        final String name = map.get("u_name");
        final String logoUrl = map.get("u_logo");

        // A row is inflated only when the ListView has none to recycle; a recycled view already
        // carries its holder as its tag.
        if (convertView == null) {
            vi = inflater.inflate(R.layout.tzy_discuss_item, null);
            holder = new DiscussViewHolder(dialog);
            holder.logoImage = (ImageView) vi.findViewById(R.id.u_logo_img);
            holder.nameText = (TextView) vi.findViewById(R.id.u_name_tv);
            holder.infoText = (RichTextView) vi.findViewById(R.id.a_info_tv);
            holder.createTimeText = (TextView) vi.findViewById(R.id.a_create_time_tv);
            vi.setTag(holder);
        } else {
            holder = (DiscussViewHolder) vi.getTag();
        }
        ImageUtil.displayImage(holder.logoImage, logoUrl);
        holder.nameText.setText(name);
        // Visibility is set in both branches because a recycled row may still be hidden from an
        // earlier item that had empty text.
        if ("".equals(a_info)) {
            holder.infoText.setVisibility(View.GONE);
        } else {
            holder.infoText.setVisibility(View.VISIBLE);
            holder.infoText.setText(a_info);
        }

        holder.createTimeText.setText(create_time);

        // A new listener is bound on every call, so a recycled row opens the profile for its
        // current position rather than the one it first showed.
        holder.logoImage.setOnClickListener(new DiscussUserClickListener(this, position));
        return vi;
    }
}
