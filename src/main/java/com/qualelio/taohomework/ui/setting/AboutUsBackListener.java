/*
 * Click handler for the about-us screen's back control. A click finishes the AboutUsActivity it
 * was built with, returning to the previous screen.
 */
package com.qualelio.taohomework.ui.setting;

import android.view.View;

final class AboutUsBackListener implements View.OnClickListener {
    final AboutUsActivity activity;

    AboutUsBackListener(AboutUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
