/*
 * Runs as a NotificationListenerService and reacts only to posted notifications; removals are
 * ignored. For each post it checks the stored switch, the source package, clearability and the
 * apps-table flag, with the table query coming last. On a match it cancels the notification from
 * the bar, keeps the StatusBarNotification in the static map, inserts a row, then refreshes the
 * summary and posts an event. NotificationAccessChecker and NotificationCleanHelper remove entries
 * from the same map or clear it.
 */
package com.ralrobex.security.memory.booster.battery.notification.aggregation;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Build;
import android.os.Bundle;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.support.v4.app.NotificationCompat;

import com.ralrobex.security.memory.booster.battery.model.AppsProvider;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import de.greenrobot.event.EventBus;

/**
 * The notification listener the user enables in the system settings. While the cleaner is on, a
 * clearable notification posted by an app marked APP_IS_INTERCEPT_NOTIFICATION in the apps table
 * is taken off the status bar, kept in notificationMap and recorded in NotificationProvider; the
 * summary notification is updated and a NotificationEvent is posted.
 */
public class NotificationMonitorService extends NotificationListenerService {

    /** The intercepted notifications, by keyOf(package, id, tag): the key contains the package. */
    public static Map<String, StatusBarNotification> notificationMap = new ConcurrentHashMap<String, StatusBarNotification>();

    static String keyOf(String packageName, int id, String tag) {
        // A null tag becomes the text "null": package p, id 5 and no tag give "p|5|null". handle
        // rebuilds the same key from the stored null tag.
        return packageName + "|" + id + "|" + tag;
    }

    @Override
    public void onNotificationPosted(StatusBarNotification sbn) {
        if (!NotificationAccessChecker.isCleanerEnabled(this)) {
            return;
        }
        String packageName = sbn.getPackageName();
        // The app's own notifications (the summary among them) and ongoing ones stay on the bar.
        if (getPackageName().equals(packageName) || !sbn.isClearable() || !isIntercepted(packageName)) {
            return;
        }
        // From API 21 the listener cancels by key; on older versions it cancels by package, tag
        // and id.
        if (Build.VERSION.SDK_INT >= 21) {
            cancelNotification(sbn.getKey());
        } else {
            cancelNotification(packageName, sbn.getTag(), sbn.getId());
        }
        String key = keyOf(packageName, sbn.getId(), sbn.getTag());
        // A repost with the same package, id and tag replaces the kept entry, while a new table
        // row is still inserted for it.
        notificationMap.put(key, sbn);

        Bundle extras = NotificationCompat.getExtras(sbn.getNotification());
        CharSequence title = extras == null ? null : extras.getCharSequence(NotificationCompat.EXTRA_TITLE);
        CharSequence text = extras == null ? null : extras.getCharSequence(NotificationCompat.EXTRA_TEXT);
        // With no EXTRA_TEXT the ticker text is used instead. Title and text may both end up null
        // and are then stored as null.
        if (text == null) {
            text = sbn.getNotification().tickerText;
        }
        ContentValues values = new ContentValues();
        values.put("key", key);
        values.put("pkg", packageName);
        values.put("id", sbn.getId());
        values.put("tag", sbn.getTag());
        values.put("title", title == null ? null : title.toString());
        values.put("text", text == null ? null : text.toString());
        values.put("time", sbn.getPostTime());
        getContentResolver().insert(NotificationProvider.CONTENT_URI, values);
        // The summary update and the event follow the insert, so the count and any open list
        // already include the new row.
        NotificationAggregator.start(this);
        EventBus.getDefault().post(new NotificationEvent());
    }

    @Override
    public void onNotificationRemoved(StatusBarNotification sbn) {
    }

    /** True when the apps table marks the package APP_IS_INTERCEPT_NOTIFICATION = 1. */
    private boolean isIntercepted(String packageName) {
        Cursor cursor = getContentResolver().query(AppsProvider.CONTENT_URI, new String[]{"APP_IS_INTERCEPT_NOTIFICATION"},
                "PACKAGE_NAME = ?", new String[]{packageName}, null);
        // A package missing from the apps table gives no row, so moveToFirst fails and the package
        // is not intercepted.
        boolean intercepted = cursor.moveToFirst() && cursor.getInt(0) == 1;
        cursor.close();
        return intercepted;
    }
}
