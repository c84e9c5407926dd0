/*
 * Runs, in order, the two steps that follow the collect slide on the guide screen: it shows the
 * first junk notification, then starts the group's pulse.
 */
package com.ralrobex.security.memory.booster.battery.activity;

/** After the slide: the group shows the first junk notification and pulses. */
final class CollectEndRunnable implements Runnable {
    final NotificationCleanerGuideActivity activity;

    CollectEndRunnable(NotificationCleanerGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.showFirstJunkNotification();
        activity.pulseCollectGroup();
    }
}
