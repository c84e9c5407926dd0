/*
 * Listener on a cooler animation that calls onCoolingFinished on the activity when the animation
 * ends; start, cancel and repeat events are ignored.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import com.nineoldandroids.animation.Animator;

final class CpuCoolEndListener implements Animator.AnimatorListener {
    final CpuCoolerActivity activity;
    
    CpuCoolEndListener(CpuCoolerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.onCoolingFinished();
    }
    
    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
};
