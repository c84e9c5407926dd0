/*
 * Cancels the summary notification by NotificationAggregator's id. On disable it also empties
 * NotificationMonitorService's shared map, so a later handle finds no kept notification to open.
 */
package com.ralrobex.security.memory.booster.battery.notification.aggregation;

import android.app.NotificationManager;
import android.content.Context;

/** What the cleaner leaves behind when its records are cleaned or when it is switched off. */
public final class NotificationCleanHelper {

    /** After a clean (or when no record is left): the summary notification goes. */
    public static void cleanAll(Context context) {
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(NotificationAggregator.NOTIFICATION_ID);
    }

    /** The cleaner switched off: the summary notification goes and no notification is kept. */
    public static void disable(Context context) {
        // Rows in NotificationProvider are left as they are; only the in-memory notifications are
        // dropped.
        NotificationMonitorService.notificationMap.clear();
        cleanAll(context);
    }
}
