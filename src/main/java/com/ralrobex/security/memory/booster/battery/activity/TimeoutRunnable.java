/*
 * Posted with a delay; when run it calls refresh on the activity's guide dialog, the only field it
 * reads.
 */
package com.ralrobex.security.memory.booster.battery.activity;

/** 6 s after the settings screen was asked for: the guide overlay is removed. */
final class TimeoutRunnable implements Runnable {
    final NotificationCleanerGuideActivity activity;

    TimeoutRunnable(NotificationCleanerGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.guideDialog.refresh();
    }
}
