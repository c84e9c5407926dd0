/*
 * Static helpers over three stores: the secure setting that lists enabled notification listeners,
 * a private SharedPreferences file holding the switch, and the record pair of
 * NotificationMonitorService's in-memory map and NotificationProvider's table. handle removes a
 * record from both of those stores, then lets NotificationAggregator repost or cancel the summary.
 * refresh makes the same summary update and also posts a NotificationEvent for listening screens.
 */
package com.ralrobex.security.memory.booster.battery.notification.aggregation;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import de.greenrobot.event.EventBus;

/**
 * The notification cleaner's two facts and its actions:
 * - listener access: the user has enabled this app's NotificationMonitorService in the system's
 *   notification-listener settings (hasNotificationAccess);
 * - cleaner switch: the stored on/off of the cleaner (isCleanerEnabled, setCleanerEnabled);
 * - handle: opens (tap) or dismisses (swipe) one recorded notification; refresh: after records
 *   were dropped from outside the list.
 */
public final class NotificationAccessChecker {

    static final String PREFS_NAME = "CleanMyAndroid";
    static final String KEY_CLEANER_ENABLED = "notification_cleaner_enabled";

    /** True when the system lists one of this app's components as an enabled notification listener. */
    public static boolean hasNotificationAccess(Context context) {
        // The setting is a colon-separated list of flattened "package/class" component names. Only
        // the package part is compared, so any listener component of this app counts.
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (TextUtils.isEmpty(flat)) {
            return false;
        }
        for (String name : flat.split(":")) {
            ComponentName componentName = ComponentName.unflattenFromString(name);
            if (context.getPackageName().equals(componentName.getPackageName())) {
                return true;
            }
        }
        return false;
    }

    /** The cleaner switch; off until the guide (or the blacklist screen's switch) turns it on. */
    public static boolean isCleanerEnabled(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getBoolean(KEY_CLEANER_ENABLED, false);
    }

    public static void setCleanerEnabled(Context context, boolean enabled) {
        // apply writes to disk asynchronously, but reads in the same process see the new value at
        // once.
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).edit().putBoolean(KEY_CLEANER_ENABLED, enabled).apply();
    }

    /**
     * Drops one record (the row and the kept StatusBarNotification) and updates the summary
     * notification. A tap (tapped true) also opens the notification through its content intent,
     * while it is still kept.
     */
    public static void handle(Context context, String packageName, int id, String tag, long time, boolean tapped) {
        // The map key is rebuilt with keyOf from package, id and tag. A record whose notification
        // is no longer kept (the map was cleared on disable, or the process restarted) gives null
        // here, and its row is still deleted.
        StatusBarNotification kept = NotificationMonitorService.notificationMap.remove(
                NotificationMonitorService.keyOf(packageName, id, tag));
        // A row is matched by package, id and post time, so two recorded postings of the same id
        // with different times are deleted one at a time.
        context.getContentResolver().delete(NotificationProvider.CONTENT_URI,
                "pkg = ? AND id = ? AND time = ?",
                new String[]{packageName, String.valueOf(id), String.valueOf(time)});
        // The send uses the object already taken out of the map. A cancelled PendingIntent is
        // ignored, and the record stays deleted.
        if (tapped && kept != null && kept.getNotification().contentIntent != null) {
            try {
                kept.getNotification().contentIntent.send();
            } catch (PendingIntent.CanceledException e) {
            }
        }
        NotificationAggregator.start(context);
    }

    /**
     * After records were removed from outside the list screen (an app was uninstalled): the
     * summary notification shows the new count and an open list reloads.
     */
    public static void refresh(Context context) {
        NotificationAggregator.start(context);
        EventBus.getDefault().post(new NotificationEvent());
    }
}
