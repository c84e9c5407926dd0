/*
 * A posted Runnable that starts the guide's demo by handing control to the activity's collect
 * animation; the activity is its only state.
 */
package com.ralrobex.security.memory.booster.battery.activity;

/** The demo's start (1 s after onCreate): the three example notifications slide up into the group. */
final class StartAnimationRunnable implements Runnable {
    final NotificationCleanerGuideActivity activity;

    StartAnimationRunnable(NotificationCleanerGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.playCollectAnimation();
    }
}
