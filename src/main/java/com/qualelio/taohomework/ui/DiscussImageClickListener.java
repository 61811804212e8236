/*
 * Opens the answer's picture full-size: each click builds a new ImageViewerDialog on the owning
 * dialog's activity with the URL stored at construction, and shows it.
 */
package com.qualelio.taohomework.ui;

import android.view.View;

import com.qualelio.taohomework.ui.dialog.ImageViewerDialog;

/**
 * 图片点击监听器
 * 
 */
final class DiscussImageClickListener implements View.OnClickListener {

    /**
     * 图片URL
     */
    final String imageUrl;

    /**
     * 所属Dialog
     */
    final DiscussDialog dialog;

    DiscussImageClickListener(DiscussDialog dialog, String imageUrl) {
        this.dialog = dialog;
        this.imageUrl = imageUrl;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View view) {
        ImageViewerDialog imageDialog = new ImageViewerDialog(dialog.mActivity, imageUrl);
        imageDialog.show();
    }
}
