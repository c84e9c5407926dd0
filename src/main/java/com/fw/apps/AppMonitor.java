/*
 * Process-wide registry of listeners that AppScanTask notifies after it scans the apps table. The
 * first getInstance call creates the single instance. Callers add listeners straight to the public
 * list.
 */
package com.fw.apps;

import android.content.Context;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Holds the listeners told when the installed-apps scan (AppScanTask) has loaded the apps table.
 */
public class AppMonitor {

    public interface AppsListener {
        void onAppsLoaded(List apps);
    }

    private static AppMonitor instance;

    public final Context context;
    /**
     * A copy-on-write list lets listeners be added or removed while notifyLoaded is iterating,
     * even from another thread, without a ConcurrentModificationException.
     */
    public final List<AppsListener> listeners = new CopyOnWriteArrayList<AppsListener>();

    private AppMonitor(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new AppMonitor(context);
        }
        return instance;
    }

    /**
     * Package-private, so only classes in this package, such as AppScanTask, fire it. Listeners
     * run on the caller's thread, in registration order, and all receive the same list.
     */
    void notifyLoaded(List<AppBean> apps) {
        for (AppsListener listener : listeners) {
            listener.onAppsLoaded(apps);
        }
    }
}
