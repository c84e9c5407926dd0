/*
 * Runs when the guide's first animation stage ends. It pops in the first icon and sets the junk
 * count to one.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.animation.Animator;
import android.view.View;

/** First stage's end: the first icon pops in, the count title replaces the default one. */
final class FirstAnimListener implements Animator.AnimatorListener {
    final NotificationCleanerGuideActivity activity;

    FirstAnimListener(NotificationCleanerGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Only the end callback does work, so a cancelled animation leaves the views as they were.
        activity.bounceIn(activity.msgIcon1);
        activity.msgTitle.setVisibility(View.VISIBLE);
        activity.msgTitleDefault.setVisibility(View.GONE);
        // INVISIBLE hides the third example notification but keeps its space, so the views around
        // it do not shift.
        activity.exampleNtf3.setVisibility(View.INVISIBLE);
        // The count starts at 1 here, matching the single icon that has appeared.
        activity.setJunkCountText(1);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
