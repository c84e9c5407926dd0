/*
 * Shows the junk notice when the memory gauge animation starts, then drives the cooler progress
 * from the memory in use.
 */
package com.ralrobex.security.memory.booster.battery.fragment;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

import android.view.View;

final class MemoryGaugeAnimListener extends AnimatorListenerAdapter {

    private final HomeFragment fragment;
    private final long memoryUsed;

    MemoryGaugeAnimListener(HomeFragment fragment, long memoryUsed) {
        this.fragment = fragment;
        this.memoryUsed = memoryUsed;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        fragment.junkNotice.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Subtracts 1 GiB, divides by 10 MiB with long division and adds 100. For example, 2 GiB
        // gives 1073741824 / 10485760 = 102 (truncated), so the progress is 202; 1 GiB gives
        // exactly 100.
        fragment.animateCoolerProgress((int) ((this.memoryUsed - 1073741824) / (10 * 1024 * 1024)) + 100);
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

}
