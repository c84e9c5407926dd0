/*
 * When CleanActivity's fade-out animation ends, hides the result list and the countdown layout,
 * then calls slideScanLayoutBack.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;
import android.view.animation.Animation;

class FadeOutAnimationListener implements Animation.AnimationListener {
    final CleanActivity activity;

    FadeOutAnimationListener(CleanActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        // Both views are null-checked, so slideScanLayoutBack still runs if either view is
        // missing.
        if (this.activity.resultList != null) {
            this.activity.resultList.setVisibility(View.GONE);
        }
        if (this.activity.timeProgressLayout != null) {
            this.activity.timeProgressLayout.setVisibility(View.GONE);
        }
        CleanActivity.slideScanLayoutBack(this.activity);
    }
}
