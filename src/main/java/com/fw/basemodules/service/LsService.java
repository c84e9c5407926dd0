/*
 * Keeps a receiver for ACTION_POWER_CONNECTED registered for the service's lifetime, from onCreate
 * to onDestroy; each plug-in writes the current time through PrefsTimes.setChargeTime.
 */
package com.fw.basemodules.service;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.fw.basemodules.utils.PrefsTimes;

/**
 * The lock screen's service, started by the app at start. It stays running and stamps the time
 * charging starts (PrefsTimes charge time, reported with lock-screen ad records).
 */
public class LsService extends Service {
    private BroadcastReceiver powerReceiver;

    @Override
    public void onCreate() {
        super.onCreate();
        powerReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                PrefsTimes.setChargeTime(context, System.currentTimeMillis());
            }
        };
        // The registration lasts only while the service lives, so charge times are stamped only
        // while it runs.
        registerReceiver(powerReceiver, new IntentFilter(Intent.ACTION_POWER_CONNECTED));
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service after killing it, which runs
        // onCreate again and re-registers the receiver.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate; leaving it out would leak the receiver.
        unregisterReceiver(powerReceiver);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported; returning null refuses any client.
        return null;
    }
}
