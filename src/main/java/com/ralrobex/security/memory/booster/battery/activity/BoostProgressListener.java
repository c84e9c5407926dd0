/*
 * Tracks the boost animation's lifecycle in BoostActivity's continueScan flag. The flag is true
 * from the animation's start until its end or cancel, and only the end callback reports the boost
 * as finished.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import com.nineoldandroids.animation.Animator;

/**
 * Listener of the boost screen's 0 to 100 animation. The app list cycles while it runs; at its end
 * the boost is finished.
 */
class BoostProgressListener implements Animator.AnimatorListener {
    final BoostActivity activity;

    BoostProgressListener(BoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        this.activity.continueScan = true;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.activity.continueScan = false;
        BoostActivity.onBoostFinished(this.activity);
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
        // Clears the flag right away so the list stops cycling.
        this.activity.continueScan = false;
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
