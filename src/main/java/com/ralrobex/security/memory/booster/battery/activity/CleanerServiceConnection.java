/*
 * Stores the bound CleanerService on MainActivity when the bind completes and clears it when the
 * connection drops. Whether a background junk scan starts is decided once, at connect time, from
 * the reminder setting.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.ralrobex.security.memory.booster.battery.service.CleanerService;

/**
 * The home's connection to CleanerService. The service is bound whatever the settings, but its
 * background junk scan starts only while the junk reminder is on.
 */
final class CleanerServiceConnection implements ServiceConnection {
    final MainActivity activity;

    CleanerServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast requires the service's onBind to return a CleanerService.CleanerBinder; the
        // service instance is taken from that binder's field.
        activity.cleanerService = ((CleanerService.CleanerBinder) service).service;
        if (MemoryUtils.isJunkReminderEnabled(activity)) {
            activity.cleanerService.startScan();
        }
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Nulled so unbindCleanerService skips unbinding after a disconnect.
        activity.cleanerService = null;
    }
}
