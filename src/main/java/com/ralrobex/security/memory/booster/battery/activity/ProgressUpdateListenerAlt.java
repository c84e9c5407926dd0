package com.ralrobex.security.memory.booster.battery.activity;

import android.animation.ValueAnimator;

class ProgressUpdateListenerAlt implements ValueAnimator.AnimatorUpdateListener {
    final CleanActivity activity;

    ProgressUpdateListenerAlt(CleanActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, from ofInt, or this cast fails.
        this.activity.targetProgress = ((Integer) animation.getAnimatedValue()).intValue();
        this.activity.bottomProgressBar.setProgress(this.activity.targetProgress);
    }
}
