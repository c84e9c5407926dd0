/*
 * Redraws the cleaned-size label on every animator frame with a proportional share of the freed
 * total, so the number climbs from zero to the full amount as the value goes from 0 to 100.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.nineoldandroids.animation.ValueAnimator;

/**
 * Counts the cleaned size up: the animator's 0 to 100 value is the percentage of the freed amount
 * shown so far.
 */
class CleanedSizeUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final BoostFinishActivity activity;

    CleanedSizeUpdateListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        // The animator must produce Integer values, because any other type fails this cast.
        int percent = ((Integer) animator.getAnimatedValue()).intValue();
        // Multiplied before dividing, so 150 bytes at 40 gives 60.
        String[] sizeParts = MemoryUtils.splitSize(this.activity.totalBoostedMemory * percent / 100);
        // The numeric part is highlighted in the accent colour inside the full "number unit"
        // string.
        MemoryUtils.setHighlightText(this.activity, this.activity.cleanedSize, 1.0F, sizeParts[0],
                sizeParts[0] + " " + sizeParts[1], R.color.theme_color_accent);
    }
}
