/*
 * When the shortcut icon's scale-out animation ends, hides the icon and schedules the done dialog.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;

class ScaleOutAnimationListener implements Animation.AnimationListener {
    final ScaleOutRunnable scaleOut;

    ScaleOutAnimationListener(ScaleOutRunnable scaleOut) {
        this.scaleOut = scaleOut;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        this.scaleOut.activity.shortcutIcon.setVisibility(View.GONE);
        // The dialog runnable waits 500 ms after the icon is gone. The Handler binds to the looper
        // of the thread that delivers the animation callback.
        new Handler().postDelayed(this.scaleOut.activity.showDoneDialogRunnable, 500);
    }
}
