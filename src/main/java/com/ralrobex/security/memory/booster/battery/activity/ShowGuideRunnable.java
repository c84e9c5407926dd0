/*
 * When run, shows the guide dialog held by the notification cleaner guide activity.
 */
package com.ralrobex.security.memory.booster.battery.activity;

/** 600 ms after the settings screen was asked for: the guide overlay is attached over it. */
final class ShowGuideRunnable implements Runnable {
    final NotificationCleanerGuideActivity activity;

    ShowGuideRunnable(NotificationCleanerGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // guideDialog must already be built when this runs; this class never creates it.
        activity.guideDialog.show();
    }
}
