/*
 * Holds the home activity and, when run, asks the AppExitHelper singleton to update its data.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import com.ralrobex.security.memory.booster.battery.d.AppExitHelper;

/**
 * Posted 500 ms after every resume and removed in onStop, so it runs only if the home stays
 * resumed that long: reloads the rate prompt's counts.
 */
final class ResumeReloadRunnable implements Runnable {
    final MainActivity activity;

    ResumeReloadRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Skips the update if the run comes after finish() was called but before the callback was
        // removed.
        if (!activity.isFinishing()) {
            AppExitHelper.getInstance(activity).update();
        }
    }
}
