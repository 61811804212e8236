/*
 * Keeps one supplement row's text and image views so SupplementAdapter can rebind a reused row
 * without lookups.
 */
package com.qualelio.taohomework.ui;

import android.widget.ImageView;
import android.widget.TextView;

final class SupplementViewHolder {
    TextView  supplementText;
    ImageView supplementImage;
    final MyQuestionDetailsActivity activity;

    SupplementViewHolder(final MyQuestionDetailsActivity activity) {
        this.activity = activity;
    }
}
