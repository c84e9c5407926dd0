/*
 * Update listener that copies each animated integer into the activity's targetProgress and onto
 * the bottom progress bar, so the field always matches the last value drawn.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.animation.ValueAnimator;

// 更新progressBar的值
final class CleanProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanActivity activity;

    CleanProgressUpdateListener(CleanActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values; any other type fails this cast.
        activity.targetProgress = (Integer) animation.getAnimatedValue();
        activity.bottomProgressBar.setProgress(activity.targetProgress);
    }
}
