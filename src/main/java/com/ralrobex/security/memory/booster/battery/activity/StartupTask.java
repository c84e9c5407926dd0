/*
 * Listener that passes the end of the installed-apps scan on to the rest of the app as an event
 * bus post.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import com.ralrobex.security.memory.booster.battery.event.AppsChangedEvent;
import com.fw.apps.AppMonitor;

import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * The home's listener on the start's installed-apps scan (AppMonitor): once the scan has filled
 * the apps table it tells the open app lists to reload (AppsChangedEvent), then stops listening.
 * The scan reports on its own thread.
 */
final class StartupTask implements AppMonitor.AppsListener {
    final MainActivity activity;

    StartupTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAppsLoaded(List apps) {
        // Removing itself first makes this a one-time listener, so later scans post no further
        // event from it.
        AppMonitor.getInstance(activity).listeners.remove(this);
        EventBus.getDefault().post(new AppsChangedEvent());
    }
}
