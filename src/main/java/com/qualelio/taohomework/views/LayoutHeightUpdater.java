/*
 * Animator listener that applies each animated integer as the view's layout height, so the height
 * follows the animation frame by frame.
 */
package com.qualelio.taohomework.views;

import android.view.View;
import android.view.ViewGroup;

final class LayoutHeightUpdater implements com.nineoldandroids.animation.ValueAnimator.AnimatorUpdateListener {
    final RefreshListView owner;

    final ViewGroup.LayoutParams params;

    final View view;

    LayoutHeightUpdater(RefreshListView owner,
            ViewGroup.LayoutParams params, View view) {
        this.owner = owner;
        this.params = params;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(com.nineoldandroids.animation.ValueAnimator animation) {
        params.height = (Integer) animation.getAnimatedValue();
        // Setting the params again makes the view lay itself out with the changed height.
        view.setLayoutParams(params);
    }
}
