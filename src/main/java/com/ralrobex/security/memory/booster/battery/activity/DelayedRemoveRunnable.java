package com.ralrobex.security.memory.booster.battery.activity;

/**
 * An app was removed: the list is reloaded from the apps table.
 */
final class DelayedRemoveRunnable implements Runnable {
    final AppsManagerActivity activity;

    DelayedRemoveRunnable(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.loadList(false);
    }
}
