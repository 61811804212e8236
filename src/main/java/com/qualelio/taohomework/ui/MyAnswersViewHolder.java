/*
 * Caches one answer row's views: answer text and image, question text and image, time and head
 * image, kept as the row's tag by MyAnswersAdapter.
 */
package com.qualelio.taohomework.ui;

import android.widget.ImageView;
import android.widget.TextView;

import com.qualelio.taohomework.views.RichTextView;

/**
 * 我的回答
 */
final class MyAnswersViewHolder {
  final MyAnswersActivity activity;

  MyAnswersViewHolder(MyAnswersActivity activity) {
    this.activity = activity;
  }

  RichTextView answerView;
  ImageView answerImage;

  TextView questionView;
  ImageView questionImage;

  TextView timeView;

  ImageView headImage;
}
