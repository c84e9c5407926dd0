/*
 * Third step of the timed demo: when run, the junk count text becomes 3 and the third message icon
 * bounces in, like the second step.
 */
package com.ralrobex.security.memory.booster.battery.activity;

/** 600 ms after the first: the count reads 3 and the third icon pops in. */
final class ShowThirdIconRunnable implements Runnable {
    final NotificationCleanerGuideActivity activity;

    ShowThirdIconRunnable(NotificationCleanerGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.setJunkCountText(3);
        activity.bounceIn(activity.msgIcon3);
    }
}
