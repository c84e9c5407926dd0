/*
 * Animator listener that only acts at the end of the third demo stage; start, cancel and repeat
 * are ignored.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.animation.Animator;
import android.view.View;

/** Third stage's end: the third icon pops in, the count reads 3 and the group slides out. */
final class ThirdAnimListener implements Animator.AnimatorListener {
    final NotificationCleanerGuideActivity activity;

    ThirdAnimListener(NotificationCleanerGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel too, so these steps also run when
        // the animator is cancelled.
        activity.bounceIn(activity.msgIcon3);
        activity.setJunkCountText(3);
        activity.slideCollectGroupOut();
        // INVISIBLE hides the first example notification but keeps its space in the layout, so the
        // views around it do not shift.
        activity.exampleNtf1.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
