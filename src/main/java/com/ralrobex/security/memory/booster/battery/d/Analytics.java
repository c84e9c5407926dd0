/*
 * Singleton bound to the app's shared preferences. Events are only written to the log. record
 * keeps per-name counters under keys starting with analytics_count_, and analytics_day marks the
 * day they belong to. needsReset and reset together roll the counters over to a new day.
 */
package com.ralrobex.security.memory.booster.battery.d;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * The app's analytics events (category, action, label), and daily counts of named occurrences such
 * as "login". The analytics service the app reported to is not part of this project, so the events
 * go to the log (tag Analytics); the counts are kept in prefs "CleanMyAndroid".
 */
public final class Analytics {
    private static final String TAG = "Analytics";
    private static Analytics instance;

    private final SharedPreferences prefs;

    private Analytics(Context context) {
        prefs = context.getSharedPreferences("CleanMyAndroid", Context.MODE_PRIVATE);
    }

    public static synchronized Analytics getInstance(Context context) {
        if (instance == null) {
            instance = new Analytics(context.getApplicationContext());
        }
        return instance;
    }

    public void logEvent(String category, String action, String label) {
        Log.i(TAG, category + "/" + action + (label == null ? "" : "/" + label));
    }

    /** True when the daily counts belong to an earlier day than today. */
    public static synchronized boolean needsReset() {
        // With no instance yet the answer is false; with no day stored, the default 0 is compared
        // with now.
        return instance != null
                && !MemoryUtils.isSameDay(instance.prefs.getLong("analytics_day", 0L), System.currentTimeMillis());
    }

    /** Starts today's counts from zero. */
    public void reset() {
        SharedPreferences.Editor editor = prefs.edit();
        // Only counter keys are removed, so other settings in the shared file stay; the new day is
        // written in the same edit.
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith("analytics_count_")) {
                editor.remove(key);
            }
        }
        editor.putLong("analytics_day", System.currentTimeMillis()).apply();
    }

    /** Counts one occurrence of name today and logs it. */
    public void record(String name) {
        // Example: a third record("login") on one day stores 3 and logs daily/login/3.
        int count = prefs.getInt("analytics_count_" + name, 0) + 1;
        prefs.edit().putInt("analytics_count_" + name, count).apply();
        logEvent("daily", name, String.valueOf(count));
    }
}
