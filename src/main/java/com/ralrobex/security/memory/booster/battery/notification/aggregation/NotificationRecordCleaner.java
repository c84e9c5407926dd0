/*
 * Reads every row of NotificationProvider into NotificationItem objects ordered by post time, and
 * deletes all rows in one call. Neither method touches NotificationMonitorService's map or the
 * summary notification.
 */
package com.ralrobex.security.memory.booster.battery.notification.aggregation;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

/** Reads and clears the records of NotificationProvider. */
public final class NotificationRecordCleaner {

    /** Every record, newest first. */
    public static List<NotificationItem> loadAll(Context context) {
        List<NotificationItem> items = new ArrayList<NotificationItem>();
        // A null projection returns every column, which the lookups below need;
        // getColumnIndexOrThrow throws if a column is missing.
        Cursor cursor = context.getContentResolver().query(NotificationProvider.CONTENT_URI, null, null, null, "time DESC");
        while (cursor.moveToNext()) {
            NotificationItem item = new NotificationItem();
            item.key = cursor.getString(cursor.getColumnIndexOrThrow("key"));
            item.packageName = cursor.getString(cursor.getColumnIndexOrThrow("pkg"));
            item.id = cursor.getInt(cursor.getColumnIndexOrThrow("id"));
            item.tag = cursor.getString(cursor.getColumnIndexOrThrow("tag"));
            item.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
            item.text = cursor.getString(cursor.getColumnIndexOrThrow("text"));
            item.time = cursor.getLong(cursor.getColumnIndexOrThrow("time"));
            items.add(item);
        }
        cursor.close();
        return items;
    }

    /** Deletes every record. */
    public static void clearAll(Context context) {
        // A null selection matches every row, and the provider then notifies observers of
        // CONTENT_URI.
        context.getContentResolver().delete(NotificationProvider.CONTENT_URI, null, null);
    }
}
