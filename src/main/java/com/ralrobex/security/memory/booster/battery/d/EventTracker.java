/*
 * Writes each event as one info log line, with category and action joined by a slash, for example
 * "homepage/boost". onDestroyed logs the screen's simple class name. No state is kept.
 */
package com.ralrobex.security.memory.booster.battery.d;

import android.content.Context;
import android.util.Log;

/**
 * Screen and action tracking (category, action), e.g. ("homepage", "boost"). The tracking service
 * the app reported to is not part of this project, so the events go to the log (tag EventTracker).
 */
public final class EventTracker {
    private static final String TAG = "EventTracker";

    public static void logEvent(Context context, String category, String action) {
        Log.i(TAG, category + "/" + action);
    }

    /** Ends the tracking session of a screen that is going away. */
    public static void onDestroyed(Context context) {
        Log.i(TAG, "session end: " + context.getClass().getSimpleName());
    }
}
