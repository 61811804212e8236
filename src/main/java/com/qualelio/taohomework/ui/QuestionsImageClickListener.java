/*
 * Opens a question-list picture full-size: each click builds a new ImageViewerDialog on the stored
 * TAQuestionsActivity with the URL captured at construction, then shows it.
 */
package com.qualelio.taohomework.ui;

import android.view.View;

import com.qualelio.taohomework.ui.dialog.ImageViewerDialog;

/**
 * 图片点击监听器
 *
 */
final class QuestionsImageClickListener implements View.OnClickListener {

    /**
     * 图片URL
     */
    final String imageUrl;
    
    /**
     * Activity 引用
     */
    final TAQuestionsActivity activity;

    QuestionsImageClickListener(TAQuestionsActivity activity, String imageUrl) {
        this.activity = activity;
        this.imageUrl = imageUrl;
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.view.View.OnClickListener#onClick(android.view.View)
     */
    @Override
    public final void onClick(View view) {
        ImageViewerDialog imageDialog = new ImageViewerDialog(activity, imageUrl);
        imageDialog.show();
    }
}
