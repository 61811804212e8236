/*
 * Click listener, bound per answer image, that opens the picture URL in ImageViewerDialog.
 */
package com.qualelio.taohomework.ui;

import android.view.View;

import com.qualelio.taohomework.ui.dialog.ImageViewerDialog;

final class AnswerListImageClickListener implements View.OnClickListener {
    /**
     * Only its detailsActivity is read, which gives the dialog an activity to show over.
     */
    final AnswerListAdapter adapter;
    final String            picUrl;

    AnswerListImageClickListener(final AnswerListAdapter adapter, final String picUrl) {
        this.adapter = adapter;
        this.picUrl = picUrl;
    }

    /**
     * Opens the viewer over the details activity with the URL captured at bind time.
     */
    @Override
    public final void onClick(final View view) {
        new ImageViewerDialog(this.adapter.detailsActivity, this.picUrl).show();
    }
}
