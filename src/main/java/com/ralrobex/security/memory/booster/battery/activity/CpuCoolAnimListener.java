/*
 * Listener for a cooling animation. Depending on the reverse flag fixed at construction, it either
 * chains a second temperature animation or resets the cooling animation when this one ends.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import com.nineoldandroids.animation.Animator;

final class CpuCoolAnimListener implements Animator.AnimatorListener {
    final CpuCoolerActivity activity;
    final boolean reverse;
    
    CpuCoolAnimListener(CpuCoolerActivity activity, boolean reverse) {
        this.activity = activity;
        this.reverse = reverse;
    }
    
    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        if (reverse) {
            // With startTemp 45 and currentTemp 5, this passes 42 and 40.
            activity.animateTempRange(activity.startTemp - 3, activity.startTemp - activity.currentTemp);
        } else {
            // Without reverse, the animation sequence is handed back to the activity to reset.
            activity.resetCoolAnimation();
        }
    }
    
    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
};
