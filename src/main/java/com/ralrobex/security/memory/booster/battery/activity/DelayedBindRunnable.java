/*
 * Binds MainActivity to CleanerService with BIND_AUTO_CREATE, which creates the service if it is
 * not already running. It reuses the activity's cleanerConnection, so the same object can later be
 * passed to unbind.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.content.Context;
import android.content.Intent;

import com.ralrobex.security.memory.booster.battery.service.CleanerService;

/**
 * Posted 15000 ms after the home is created: binds CleanerService. unbindCleanerService removes
 * it, so destroying the home earlier prevents the bind.
 */
final class DelayedBindRunnable implements Runnable {
    final MainActivity activity;

    DelayedBindRunnable(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bindService(new Intent(activity, CleanerService.class), activity.cleanerConnection, Context.BIND_AUTO_CREATE);
    }
}
