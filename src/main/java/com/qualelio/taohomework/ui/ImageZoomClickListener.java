/*
 * Opens the full-screen viewer for the details activity's question picture. The viewer loads the
 * picture from the activity's picUrl rather than from the drawable on screen.
 */
package com.qualelio.taohomework.ui;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import com.qualelio.taohomework.ui.dialog.ImageViewerDialog;

final class ImageZoomClickListener implements View.OnClickListener {
    final MyQuestionDetailsActivity activity;

    ImageZoomClickListener(final MyQuestionDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // Taps do nothing until the image view holds a BitmapDrawable with a non-null bitmap, for
        // example while it is empty or shows a non-bitmap drawable.
        if (this.activity.questionImage.getDrawable() instanceof BitmapDrawable) {
            final BitmapDrawable bitmapDrawable = (BitmapDrawable)this.activity.questionImage.getDrawable();
            if (bitmapDrawable.getBitmap() != null) {
                final ImageViewerDialog dialog = new ImageViewerDialog(this.activity, this.activity.picUrl);
                dialog.show();
            }
        }
    }
}
