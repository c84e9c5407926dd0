/*
 * Clean Now button handler. The first tap marks the clean as requested and stops any running
 * time-progress animation. It then slides the result items out, resets and hides the bottom
 * progress bar, and logs a "junkclean"/"cleannow" event.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

import com.ralrobex.security.memory.booster.battery.d.EventTracker;

final class CleanNowClickListener implements View.OnClickListener {
    final CleanActivity activity;
    
    CleanNowClickListener(CleanActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        // Once cleanRequested is set, later taps do nothing.
        if (!activity.cleanRequested) {
            CleanActivity.markCleanRequested(activity);
            // progressAnimator may not exist yet, and the time progress layout is hidden only when
            // it does.
            if (activity.progressAnimator != null) {
                activity.progressAnimator.cancel();
                activity.timeProgressLayout.setVisibility(View.GONE);
            }
            CleanActivity.slideOutResultItems(activity);
            activity.bottomProgressBar.setProgress(0);
            activity.bottomProgressBar.setVisibility(View.GONE);
            EventTracker.logEvent(activity, "junkclean", "cleannow");
        }
    }
}
