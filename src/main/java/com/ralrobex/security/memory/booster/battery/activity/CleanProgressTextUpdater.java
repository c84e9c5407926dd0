/*
 * Update listener that turns the animator's float value into a scanned-size figure and an item
 * name, then shows both through CleanActivity.showScanProgress.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.animation.ValueAnimator;

final class CleanProgressTextUpdater implements ValueAnimator.AnimatorUpdateListener {
    final CleanActivity activity;
    final long duration;
    final float total;
    
    CleanProgressTextUpdater(CleanActivity activity, long duration, float total) {
        this.activity = activity;
        this.duration = duration;
        this.total = total;
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // The fraction is dropped, so 37.9f becomes 37.
        int progress = (int) ((Float) animation.getAnimatedValue()).floatValue();
        // progress times duration is long arithmetic, then divided by the float total and
        // truncated. For example, progress 50, duration 2000 and total 100 give 1000.
        long tempSize = (long) (progress * duration / total);
        String text;
        // Names come from the first junk item's subItems when it has any, otherwise from the
        // top-level junkItems list.
        if (activity.junkItems != null && activity.junkItems.size() > 0
                && activity.junkItems.get(0).subItems != null
                && activity.junkItems.get(0).subItems.size() > 0) {
            text = CleanActivity.getItemName(progress, activity.junkItems.get(0).subItems);
        } else {
            text = CleanActivity.getItemName(progress, activity.junkItems);
        }
        CleanActivity.showScanProgress(activity, tempSize, text);
    }
}
