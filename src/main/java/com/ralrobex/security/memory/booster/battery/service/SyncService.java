/*
 * onStartCommand returns START_STICKY whatever the intent, and onBind returns null, so the service
 * can be started but never bound. When the system restarts it with a null intent, that intent is
 * simply ignored.
 */
package com.ralrobex.security.memory.booster.battery.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * The app's background service, started once by CleanApplication. It holds no work of its own:
 * it stays started (and is restarted by the system) so the process that runs the module's
 * strategies and alarms lives on in the background.
 */
public class SyncService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
