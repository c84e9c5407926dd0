/*
 * When run, starts a brand-new LoadAppsTask on the same activity that owns the given task.
 */
package com.ralrobex.security.memory.booster.battery.activity;

/**
 * Loads the ignore list again after an empty result.
 */
final class RetryRunnable implements Runnable {
    final AppsStatusManagerActivity.LoadAppsTask task;

    RetryRunnable(AppsStatusManagerActivity.LoadAppsTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        // A new task object is built rather than running the old one again; it is executed with no
        // parameters.
        task.activity.new LoadAppsTask().execute(new Void[0]);
    }
}
