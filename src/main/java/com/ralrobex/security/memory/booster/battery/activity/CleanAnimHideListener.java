/*
 * Animator listener that hides the scanning icon as the animation starts. When the animation ends,
 * it stops the pending progress runnable and shows the scan result. In android.animation, cancel()
 * also delivers onAnimationEnd, so the result appears either way.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.animation.Animator;
import android.view.View;

final class CleanAnimHideListener implements Animator.AnimatorListener {
    final CleanActivity activity;
    
    CleanAnimHideListener(CleanActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onAnimationStart(Animator animation) {
        activity.scanningIcon.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        // Removing the callback first keeps the progress runnable from updating the screen after
        // the result is shown.
        activity.handler.removeCallbacks(activity.progressRunnable);
        CleanActivity.showScanResult(activity);
    }

    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }
}
