/*
 * Caches the image and text views of one supplement row together with its activity;
 * QuestionDetailsAdapter fills it and reuses it.
 */
package com.qualelio.taohomework.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class QuestionDetailsViewHolder {
    ImageView imageView;
    TextView infoText;
    
    /**
     * 所属Activity
     */
    final TAQuestionDetailsActivity activity;
    
    QuestionDetailsViewHolder(TAQuestionDetailsActivity activity) {
        this.activity = activity;
    }
}
