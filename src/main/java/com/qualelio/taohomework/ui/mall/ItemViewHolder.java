/*
 * Holds the three child views of one inflated list row, so a recycled row can skip repeated
 * findViewById lookups.
 */
package com.qualelio.taohomework.ui.mall;

import android.widget.ImageView;
import android.widget.TextView;

final class ItemViewHolder {
    ImageView itemImage;
    TextView nameView;
    TextView statusView;
    final MyItemsActivity activity;

    ItemViewHolder(MyItemsActivity activity) {
        this.activity = activity;
    }
}
