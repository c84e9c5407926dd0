/*
 * Makes a view visible the moment its animator starts, so a pop-in that scales up from zero never
 * shows the view at full size first; the end, cancel and repeat callbacks do nothing.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.animation.Animator;
import android.view.View;

/**
 * The pop-in's listener: the view is made visible when the scale starts, so it stays hidden until
 * it can grow from zero.
 */
final class BounceEndListener implements Animator.AnimatorListener {
    final NotificationCleanerGuideActivity activity;
    final View view;

    BounceEndListener(NotificationCleanerGuideActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * This is the platform animator listener, so it can only be attached to an android.animation
     * animator and not to a nineoldandroids one.
     */
    @Override
    public final void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
