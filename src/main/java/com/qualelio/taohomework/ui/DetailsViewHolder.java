/*
 * Caches the views of one question-details row together with the owning activity; the constructor
 * sets only the activity, so the view fields stay null until they are assigned after inflation.
 */
package com.qualelio.taohomework.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.qualelio.taohomework.views.RichTextView;

final class DetailsViewHolder {
    ImageView logoImage;
    TextView nameText;
    TextView createTimeText;
    TextView titleText;
    RichTextView contentView;
    ImageView picImage;
    TextView askNumText;
    
    /**
     * 所属Activity
     */
    final TAQuestionDetailsActivity activity;
    
    DetailsViewHolder(TAQuestionDetailsActivity activity) {
        this.activity = activity;
    }
}
