/*
 * Update listener that formats each animated integer temperature with formatTemperature, appends
 * tempUnit, and writes the result to tempText.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import com.nineoldandroids.animation.ValueAnimator;

// 更新CPU温度
final class CpuTempUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    final CpuCoolerActivity activity;
    
    CpuTempUpdateListener(CpuCoolerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        // Requires an animator that yields Integer values; other value types fail the cast.
        int temp = (Integer) animation.getAnimatedValue();
        activity.tempText.setText(activity.formatTemperature(temp) + activity.tempUnit);
    }
}
