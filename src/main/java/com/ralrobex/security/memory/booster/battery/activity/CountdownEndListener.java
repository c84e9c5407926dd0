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
        // These views are used without null checks, so they must exist by the time the countdown
        // ends.
        this.activity.timeProgressLayout.setVisibility(View.GONE);
        this.activity.bottomProgressBar.setVisibility(View.GONE);
        // Reset to 0 so the bar starts empty when it is shown again.
        this.activity.bottomProgressBar.setProgress(0);
        CleanActivity.access$8000(this.activity);
    }

    public final void onAnimationCancel(Animator animation) {
    }

    public final void onAnimationRepeat(Animator animation) {
    }
}
