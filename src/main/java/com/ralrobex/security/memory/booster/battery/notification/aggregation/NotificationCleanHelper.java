package com.ralrobex.security.memory.booster.battery.notification.aggregation;

import android.content.Context;

/** What the cleaner leaves behind when its records are cleaned or when it is switched off. */
public final class NotificationCleanHelper {

    /** After a clean: the summary notification goes. */
    public static void cleanAll(Context context) {
        NotificationAggregator.cancel(context);
    }

    /** The cleaner switched off: the summary notification goes and no notification is kept. */
    public static void disable(Context context) {
        NotificationMonitorService.notificationMap.clear();
        NotificationAggregator.cancel(context);
    }
}
