package com.qualelio.taohomework.views;

final class AnimationEndCounter extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final RefreshListView owner;

    final int height;

    AnimationEndCounter(RefreshListView owner,
            int height) {
        this.owner = owner;
        this.height = height;
    }

    /**
     * Every call decrements the shared pendingAnimations. Only the call that brings it to zero
     * calls onAnimationsDone with height.
     */
    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator anim) {
        owner.pendingAnimations--;
        if (owner.pendingAnimations == 0) {
            owner.onAnimationsDone(height);
        }
    }
}
