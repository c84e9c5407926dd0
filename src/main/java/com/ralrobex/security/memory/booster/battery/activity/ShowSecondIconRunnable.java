/*
 * Second step of the timed demo: a posted Runnable that sets the shown junk count to 2 and bounces
 * in the second message icon.
 */
package com.ralrobex.security.memory.booster.battery.activity;

/** 300 ms after the first: the count reads 2 and the second icon pops in. */
final class ShowSecondIconRunnable implements Runnable {
    final NotificationCleanerGuideActivity activity;

    ShowSecondIconRunnable(NotificationCleanerGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setJunkCountText(2);
        activity.bounceIn(activity.msgIcon2);
    }
}
