/*
 * Opens a supplement picture in the image viewer, using the URL captured when the row was bound
 * and the details activity as the dialog's context.
 */
package com.qualelio.taohomework.ui;

import android.view.View;

import com.qualelio.taohomework.ui.dialog.ImageViewerDialog;

final class SupplementImageClickListener implements View.OnClickListener {
    final SupplementAdapter adapter;
    final String            url;

    SupplementImageClickListener(final SupplementAdapter adapter, final String url) {
        this.adapter = adapter;
        this.url = url;
    }

    @Override
    public final void onClick(final View view) {
        new ImageViewerDialog(this.adapter.detailsActivity, this.url).show();
    }
}
