package com.qualelio.taohomework.views;

final class AnimationEndCounter extends com.nineoldandroids.animation.AnimatorListenerAdapter {
    final RefreshListView owner;

    final int index;

    AnimationEndCounter(RefreshListView owner,
            int forward) {
        this.owner = owner;
        this.index = forward;
    }

    /**
     * Every call decrements the shared pendingAnimations. Only the call that brings it to zero
     * calls onAnimationsDone with index.
     */
    @Override
    public final void onAnimationEnd(com.nineoldandroids.animation.Animator anim) {
        owner.pendingAnimations--;
        if (owner.pendingAnimations == 0) {
            owner.onAnimationsDone(index);
        }
    }
}
