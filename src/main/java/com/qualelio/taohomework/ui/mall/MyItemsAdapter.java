/*
 * Binds the activity's shared items list to rows of the mall_myitems_item layout. Count and row
 * content are read from activity.items on every call, so the list and the activity must stay in
 * step. Each row shows the image, the name and a status text colored by order status, and a click
 * opens the detail screen for that position.
 */
package com.qualelio.taohomework.ui.mall;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.qualelio.taohomework.R;

/**
 * 我的商品列表.
 */
final class MyItemsAdapter extends BaseAdapter {
    /**
     * 我的商品Activity.
     */
    final MyItemsActivity activity;

    MyItemsAdapter(MyItemsActivity activity) {
        this.activity = activity;
    }

    /**
     * Reads the list size live; if activity.items changes without notifyDataSetChanged, the
     * ListView can ask for positions the list no longer has.
     */
    @Override
    public final int getCount() {
        return activity.items.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ItemViewHolder holder = null;
        // A null convertView means there is no row to recycle, so a new one is inflated, its child
        // views are looked up once and the holder is stored in the tag for reuse.
        if (convertView == null) {
            holder = new ItemViewHolder(activity);
            LayoutInflater mInflater = LayoutInflater
                    .from(activity);
            convertView = mInflater.inflate(
                    R.layout.mall_myitems_item, null);
            holder.itemImage = (ImageView) convertView.findViewById(
                    R.id.my_item_img);
            holder.nameView = (TextView) convertView.findViewById(
                    R.id.my_item_name);
            holder.statusView = (TextView) convertView.findViewById(
                    R.id.my_item_order_status_desc);
            convertView.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
        }
        activity.imageLoader.displayImage(activity.items.get(
                position).getItemImageUrl(), holder.itemImage, -1, false);
        holder.nameView.setText(activity.items.get(position).getItemName());
        holder.statusView.setText(activity.items.get(position)
                .getOrderStatusDesc());
        // Status 0 gets one color and 1 to 3 share a second, 4 gets a third; any other value sets
        // no color, so a recycled row keeps its previous one.
        switch (activity.items.get(position).getOrderStatus()) {
            case 0:
                holder.statusView.setTextColor(0xffff3300);
                break;
            case 1:
                holder.statusView.setTextColor(0xff3eb370);
                break;
            case 2:
                holder.statusView.setTextColor(0xff3eb370);
                break;
            case 3:
                holder.statusView.setTextColor(0xff3eb370);
                break;
            case 4:
                holder.statusView.setTextColor(0xff696969);
                break;
        }
        // A new listener is attached on every bind, so a click carries this row's current
        // position, not the one the recycled view was first built for.
        convertView.setOnClickListener(new OpenItemDetailListener(this,
                position));
        return convertView;
    }
}
