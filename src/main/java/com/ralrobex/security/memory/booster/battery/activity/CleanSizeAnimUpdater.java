/*
 * Update listener for a shrinking-size animation. Each frame shows the animated size in
 * junkInfoText, with part of the text enlarged 1.8 times in white. It also moves the progress bar
 * forward by the amount already removed.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.animation.ValueAnimator;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;

final class CleanSizeAnimUpdater implements ValueAnimator.AnimatorUpdateListener {
    final CleanActivity activity;
    final float totalSize;
    
    CleanSizeAnimUpdater(CleanActivity activity, float totalSize) {
        this.activity = activity;
        this.totalSize = totalSize;
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        long size = (long) ((Float) animation.getAnimatedValue()).floatValue();
        // Index 0 becomes the highlighted part; index 1 follows it after a single space.
        String[] sizeStrs = MemoryUtils.splitSize(size);
        StringBuilder sb = new StringBuilder(sizeStrs[0]);
        sb.append(" ").append(sizeStrs[1]);
        MemoryUtils.setHighlightText(activity, activity.junkInfoText, 1.8f,
                sizeStrs[0], sb.toString(), R.color.white);
        // 更新进度条
        size = (long) totalSize - size;
        // Progress is the amount removed so far: with a total of 1000 and a current size of 400,
        // it reports 600 of 1000.
        CleanActivity.refreshProgress(activity, size, (long) totalSize);
    }
}
