/*
 * Holds the child views of one answer row so AnswerListAdapter can rebind a recycled row without
 * searching the layout again. The adapter fills every view field when it inflates the row.
 */
package com.qualelio.taohomework.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.qualelio.taohomework.views.RichTextView;

final class AnswerViewHolder {
    TextView      acceptText;
    ImageView     acceptImage;
    TextView      acceptedText;
    ImageView     userLogo;
    TextView      userName;
    RichTextView  answerInfo;
    ImageView     answerImage;
    TextView      createTime;
    TextView      askNum;
    final MyQuestionDetailsActivity activity;

    AnswerViewHolder(final MyQuestionDetailsActivity activity) {
        this.activity = activity;
    }
}
