/*
 * Records, per notification id, whether the notification is showing and when it was last posted,
 * in the "CleanMyAndroid" preferences. The delete PendingIntent carries the id back to
 * NotificationBroadcastReceiver.
 */
package com.ralrobex.security.memory.booster.battery.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

/**
 * Per-id state of the app's notifications (116 smart lock, 119 clean, 120 boost, 121 extend
 * battery): whether one is showing and when it was last posted, kept in the "CleanMyAndroid"
 * preferences.
 */
public final class BoostNotification {

    public static final String ACTION_DELETED = "notification_deleted";
    public static final String EXTRA_ID = "notification_id";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("CleanMyAndroid", Context.MODE_PRIVATE);
    }

    public static void setShowing(Context context, int id, boolean showing) {
        // The id becomes part of the key, e.g. "notification_showing_120". apply() writes the
        // change to disk asynchronously.
        prefs(context).edit().putBoolean("notification_showing_" + id, showing).apply();
    }

    public static boolean isShowing(Context context, int id) {
        return prefs(context).getBoolean("notification_showing_" + id, false);
    }

    public static void saveShowTime(Context context, int id) {
        // Stores the wall-clock time in milliseconds since the epoch.
        prefs(context).edit().putLong("show_notification_time_" + id, System.currentTimeMillis()).apply();
    }

    /**
     * 0 when the notification was never posted.
     */
    public static long getShowTime(Context context, int id) {
        return prefs(context).getLong("show_notification_time_" + id, 0L);
    }

    /**
     * Sent when the user swipes the notification away; NotificationBroadcastReceiver then clears
     * its showing flag.
     */
    public static PendingIntent buildDeleteIntent(Context context, int id) {
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.setAction(ACTION_DELETED);
        intent.putExtra(EXTRA_ID, id);
        // Using the id as the request code gives each notification its own PendingIntent.
        // FLAG_UPDATE_CURRENT replaces the extras of an existing one with the same id.
        return PendingIntent.getBroadcast(context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
