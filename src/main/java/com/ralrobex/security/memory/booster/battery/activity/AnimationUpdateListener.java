/*
 * On each animation frame, maps the animator's integer percentage onto the total size. It then
 * passes the partial and total sizes to the boost activity's progress display.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import com.nineoldandroids.animation.ValueAnimator;

/**
 * Turns the boost animation's 0 to 100 value into the part of the total size shown so far.
 */
class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BoostActivity activity;
    final long size;

    AnimationUpdateListener(BoostActivity activity, long size) {
        this.activity = activity;
        this.size = size;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The cast expects an integer animator. Because size is a long, the product is computed in
        // long, so 4 GB times 100 cannot overflow.
        int value = ((Integer) animator.getAnimatedValue()).intValue();
        // Multiplied before dividing, so 300 MB at 40 shows 120 MB.
        BoostActivity.showScanProgress(this.activity, this.size * value / 100, this.size);
    }
}
