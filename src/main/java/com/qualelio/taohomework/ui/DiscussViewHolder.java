/*
 * Caches the views of one discussion row plus the owning dialog; DiscussAdapter fills the view
 * fields after inflating the row and stores the holder as the row's tag.
 */
package com.qualelio.taohomework.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.qualelio.taohomework.views.RichTextView;

final class DiscussViewHolder {
    ImageView logoImage;
    TextView nameText;
    TextView createTimeText;
    RichTextView infoText;
    
    /**
     * 所属Dialog
     */
    final DiscussDialog dialog;
    
    DiscussViewHolder(DiscussDialog dialog) {
        this.dialog = dialog;
    }
}
