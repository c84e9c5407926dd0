/*
 * When a nineoldandroids animation on the boost finish page ends, asks the activity's ad view to
 * lay itself out again. The other callbacks do nothing.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

import com.nineoldandroids.animation.Animator;

class LayoutRefreshListener implements Animator.AnimatorListener {
    final BoostFinishActivity activity;

    LayoutRefreshListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationStart(Animator animator) {
    }

    /**
     * adView is cast to View, so it must be a View when this runs, or a ClassCastException is
     * thrown.
     */
    public final void onAnimationEnd(Animator animator) {
        ((View) this.activity.adView).requestLayout();
    }

    public final void onAnimationCancel(Animator animator) {
    }

    public final void onAnimationRepeat(Animator animator) {
    }
}
