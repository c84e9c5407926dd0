/*
 * Reacts to the end of a CleanActivity animation by showing the result list and starting the clean
 * countdown. The start, repeat and cancel callbacks do nothing.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.animation.Animator;
import android.view.View;

class CleanAnimatorListener implements Animator.AnimatorListener {
    final CleanActivity activity;

    CleanAnimatorListener(CleanActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationStart(Animator animation) {
    }

    public final void onAnimationRepeat(Animator animation) {
    }

    public final void onAnimationCancel(Animator animation) {
    }

    /**
     * This also runs after a cancel, because Animator calls onAnimationEnd once it has handled a
     * cancel.
     */
    public final void onAnimationEnd(Animator animation) {
        this.activity.resultList.setVisibility(View.VISIBLE);
        CleanActivity.showCleanCountdown(this.activity);
    }
}
