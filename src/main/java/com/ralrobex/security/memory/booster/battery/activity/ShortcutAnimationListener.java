package com.ralrobex.security.memory.booster.battery.activity;

import android.os.Handler;
import android.view.animation.Animation;

class ShortcutAnimationListener implements Animation.AnimationListener {
    final BoostShortCutActivity activity;

    ShortcutAnimationListener(BoostShortCutActivity activity) {
        this.activity = activity;
    }

    public final void onAnimationStart(Animation animation) {
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationEnd(Animation animation) {
        Handler handler = new Handler();
        // Unless keepOpen is set, the screen closes itself 4000 ms after the entrance animation
        // ends.
        if (!this.activity.keepOpen) {
            handler.postDelayed(new FinishActivityRunnable(this), 4000);
        }
        // Click handlers are attached only after the animation has ended: a tap outside the
        // dialog closes the screen, a tap on the dialog does not.
        this.activity.frameLayout.setOnClickListener(this.activity);
        this.activity.doneDialog.setOnClickListener(this.activity);
    }
}
