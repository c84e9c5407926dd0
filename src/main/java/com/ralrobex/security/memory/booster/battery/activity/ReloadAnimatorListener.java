/*
 * Calls BoostFinishActivity.postTask as soon as a nineoldandroids animation starts, so that work
 * runs alongside the animation rather than after it. End, cancel and repeat are ignored.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import com.nineoldandroids.animation.Animator;

class ReloadAnimatorListener implements Animator.AnimatorListener {
    final BoostFinishActivity activity;

    ReloadAnimatorListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationStart(Animator animator) {
        BoostFinishActivity.postTask(this.activity);
    }

    public final void onAnimationEnd(Animator animator) {
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationRepeat(Animator animator) {
    }
}
