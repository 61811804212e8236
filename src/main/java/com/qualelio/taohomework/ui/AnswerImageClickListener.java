/*
 * Opens an ImageViewerDialog showing the answer image whose URL was captured when the row was
 * bound; the dialog is attached to the parent of the adapter's activity.
 */
package com.qualelio.taohomework.ui;

import android.view.View;

import com.qualelio.taohomework.ui.dialog.ImageViewerDialog;

final class AnswerImageClickListener implements View.OnClickListener {
  final MyAnswersAdapter adapter;
  final String imageUrl;

  AnswerImageClickListener(MyAnswersAdapter adapter, String imageUrl) {
    this.adapter = adapter;
    this.imageUrl = imageUrl;
  }

  @Override
  public final void onClick(View v) {
    new ImageViewerDialog(adapter.activity.getParent(), imageUrl).show();
  }
}
