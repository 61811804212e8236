/*
 * Shows a question-details image full-size: a click creates an ImageViewerDialog on the adapter's
 * TAQuestionDetailsActivity with the URL bound when the row was drawn. QuestionDetailsAdapter
 * binds a new instance each time it draws a row that has a picture.
 */
package com.qualelio.taohomework.ui;

import android.view.View;

import com.qualelio.taohomework.ui.dialog.ImageViewerDialog;

/**
 * 图片点击监听器
 *
 */
final class ImageClickListener implements View.OnClickListener {

    /**
     * 图片URL
     */
    final String imageUrl;
    
    /**
     * 记录适配器
     */
    final QuestionDetailsAdapter adapter;

    ImageClickListener(QuestionDetailsAdapter adapter, String imageUrl) {
        this.adapter = adapter;
        this.imageUrl = imageUrl;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View view) {
        ImageViewerDialog imageDialog = new ImageViewerDialog(adapter.questionActivity, imageUrl);
        imageDialog.show();
    }
}
