/*
 * Calls AppsManagerActivity.loadList(false) when run; what false selects is decided inside
 * loadList.
 */
package com.ralrobex.security.memory.booster.battery.activity;

/**
 * An app was added, updated or removed: the list is reloaded from the apps table.
 */
final class DelayedRefreshRunnable implements Runnable {
    final AppsManagerActivity activity;

    DelayedRefreshRunnable(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadList(false);
    }
}
