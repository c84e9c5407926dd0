/*
 * Starts the scale-out animation on the shortcut icon, with ScaleOutAnimationListener handling its
 * end.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.animation.AnimationUtils;

import com.ralrobex.security.memory.booster.battery.R;

class ScaleOutRunnable implements Runnable {
    final BoostShortCutActivity activity;

    ScaleOutRunnable(BoostShortCutActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        // The animation is loaded once and kept on the activity. A new listener is set on each
        // run, replacing the previous one.
        if (this.activity.scaleOutAnimation == null) {
            this.activity.scaleOutAnimation = AnimationUtils.loadAnimation(this.activity, R.anim.scale_out);
        }
        this.activity.scaleOutAnimation.setAnimationListener(new ScaleOutAnimationListener(this));
        this.activity.shortcutIcon.startAnimation(this.activity.scaleOutAnimation);
    }
}
