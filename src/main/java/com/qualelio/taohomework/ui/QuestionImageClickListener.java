/*
 * Opens a question picture in the image viewer. The dialog is created on the parent of the
 * adapter's activity rather than on that activity itself.
 */
package com.qualelio.taohomework.ui;

import android.view.View;

import com.qualelio.taohomework.ui.dialog.ImageViewerDialog;

final class QuestionImageClickListener implements View.OnClickListener {
    final String            picUrl;
    final MyQuestionsAdapter adapter;

    QuestionImageClickListener(final MyQuestionsAdapter adapter, final String picUrl) {
        this.adapter = adapter;
        this.picUrl = picUrl;
    }

    @Override
    public final void onClick(final View view) {
        new ImageViewerDialog(this.adapter.activity.getParent(), this.picUrl).show();
    }
}
