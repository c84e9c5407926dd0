/*
 * Listens to the end of the guide's second animation stage; the other three callbacks are empty.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.animation.Animator;
import android.view.View;

/** Second stage's end: the second icon pops in and the count reads 2. */
final class SecondAnimListener implements Animator.AnimatorListener {
    final NotificationCleanerGuideActivity activity;

    SecondAnimListener(NotificationCleanerGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        activity.bounceIn(activity.msgIcon2);
        activity.setJunkCountText(2);
        // INVISIBLE hides the second example notification but keeps its layout space, so the views
        // around it do not shift.
        activity.exampleNtf2.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
