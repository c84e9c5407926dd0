/*
 * Update listener that converts an animated integer into a size and shows it through
 * refreshJunkSize. When updateLastValue is set, it also stores that size in currentSize.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.animation.ValueAnimator;

final class MemoryAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
    final CleanActivity activity;
    final boolean updateLastValue;
    
    MemoryAnimUpdater(CleanActivity activity, boolean updateLastValue) {
        this.activity = activity;
        this.updateLastValue = updateLastValue;
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Multiplying by 1024L keeps the product a long: 512 becomes 524288, and values above
        // 2097151 do not overflow an int.
        long size = ((Integer) animation.getAnimatedValue()).intValue() * 1024L;
        CleanActivity.refreshJunkSize(activity, size);
        if (updateLastValue) {
            activity.currentSize = size;
        }
    }
}
