/*
 * Caches the title, time, answer-count and picture views of one question row along with its
 * activity; the constructor sets only the activity.
 */
package com.qualelio.taohomework.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class QuestionsViewHolder {
    TextView titleText;
    TextView timeText;
    TextView answerNumText;
    ImageView picImage;
    
    /**
     * 所属Activity
     */
    final TAQuestionsActivity activity;
    
    QuestionsViewHolder(TAQuestionsActivity activity) {
        this.activity = activity;
    }
}
