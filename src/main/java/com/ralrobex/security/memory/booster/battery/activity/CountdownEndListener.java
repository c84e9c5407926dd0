package com.ralrobex.security.memory.booster.battery.activity;

import android.animation.Animator;
import android.view.View;

class CountdownEndListener implements Animator.AnimatorListener {
    final CleanActivity activity;

    CountdownEndListener(CleanActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationStart(Animator animation) {
    }

    public final void onAnimationEnd(Animator animation) {
        // A tap on the button has already started the clean (its cancel() also ends this
        // animator); otherwise the countdown starts it, and a later tap does nothing.
        if (this.activity.cleanRequested) {
            return;
        }
        CleanActivity.markCleanRequested(this.activity);
        // These views are used without null checks, so they must exist by the time the countdown
        // ends.
        this.activity.timeProgressLayout.setVisibility(View.GONE);
        this.activity.bottomProgressBar.setVisibility(View.GONE);
        // Reset to 0 so the bar starts empty when it is shown again.
        this.activity.bottomProgressBar.setProgress(0);
        CleanActivity.slideOutResultItems(this.activity);
    }

    public final void onAnimationCancel(Animator animation) {
    }

    public final void onAnimationRepeat(Animator animation) {
    }
}
