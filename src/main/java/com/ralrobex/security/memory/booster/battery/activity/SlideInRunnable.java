/*
 * Slides the boost finish page's completed list in from the bottom, with SlideInAnimationListener
 * filling it as the animation runs.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.ralrobex.security.memory.booster.battery.R;

class SlideInRunnable implements Runnable {
    final BoostFinishActivity activity;

    SlideInRunnable(BoostFinishActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        Animation animation = AnimationUtils.loadAnimation(this.activity, R.anim.slide_in_bottom);
        animation.setAnimationListener(new SlideInAnimationListener(this));
        this.activity.cleanCompleteList.startAnimation(animation);
        // Visibility is set in the same call that starts the animation, so the list is not shown
        // before the animation is running.
        this.activity.cleanCompleteList.setVisibility(View.VISIBLE);
    }
}
