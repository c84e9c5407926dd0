/*
 * Feeds animated progress values into CleanActivity's targetProgress and bottom bar, and shows the
 * scan result once the value reaches 10000.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.animation.ValueAnimator;

class ProgressCompleteListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanActivity activity;

    ProgressCompleteListener(CleanActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        this.activity.targetProgress = ((Integer) animation.getAnimatedValue()).intValue();
        this.activity.bottomProgressBar.setProgress(this.activity.targetProgress);
        // The check is >=, so showScanResult runs on every frame at or above 10000, not only on
        // the first.
        if (this.activity.targetProgress >= 10000) {
            CleanActivity.showScanResult(this.activity);
        }
    }
}
