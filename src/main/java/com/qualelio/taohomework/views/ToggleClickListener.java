/*
 * Click handler that collapses the owner's bottom panel when it is showing, clears the expanded
 * flag and reports onToggle(false). A click while the panel is hidden does nothing.
 */
package com.qualelio.taohomework.views;

import android.view.View;

final class ToggleClickListener implements View.OnClickListener {
    final GradeSubjectSelectView owner;

    ToggleClickListener(GradeSubjectSelectView owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        int visibility = owner.bottomLayout.getVisibility();
        if (visibility == View.VISIBLE) {
            owner.bottomLayout.setVisibility(View.GONE);
            owner.expanded = false;
            if (owner.selectionListener != null) {
                GradeSubjectListener listener = owner.selectionListener;
                listener.onToggle(false);
            }
        }
    }
}
