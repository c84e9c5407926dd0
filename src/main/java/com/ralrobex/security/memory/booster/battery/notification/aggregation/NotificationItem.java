/*
 * A plain holder, filled column by column from a NotificationProvider row by
 * NotificationRecordCleaner.loadAll; tag, title and text may be null.
 */
package com.ralrobex.security.memory.booster.battery.notification.aggregation;

/** One recorded notification as the list shows it (also the list's guide and ad rows, by key). */
public class NotificationItem {
    public String key;
    public String title;
    public String text;
    public String packageName;
    public String tag;
    public long time;
    public int id;
}
