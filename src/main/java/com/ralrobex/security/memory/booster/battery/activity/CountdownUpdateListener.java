/*
 * Drives the clean countdown on each animator frame. It moves the time progress bar, updates the
 * seconds label and refreshes CleanActivity's progress against a maximum of 100.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.animation.ValueAnimator;

import com.ralrobex.security.memory.booster.battery.R;

class CountdownUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CleanActivity activity;

    CountdownUpdateListener(CleanActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        if (animation != null) {
            int currentProgress = ((Integer) animation.getAnimatedValue()).intValue();
            if (this.activity.timeProgressLayout != null) {
                this.activity.timeProgressBar.setProgress(currentProgress);
            }
            // The label changes only on multiples of 25: 0 shows 4, 25 shows 3, 50 shows 2, 75
            // shows 1 and 100 shows 0. A frame that skips a multiple leaves the old text in place.
            if (currentProgress % 25 == 0 && this.activity.timeProgressText != null) {
                this.activity.timeProgressText.setText((4 - (currentProgress / 25)) + "");
            }
            if (this.activity.stopButton != null) {
                this.activity.stopButton.setText(R.string.clean_now_count_time);
            }
            CleanActivity.refreshProgress(this.activity, currentProgress, 100);
        }
    }
}
