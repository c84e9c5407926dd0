/*
 * A lazily created singleton that holds the application context and computes a fresh
 * NotificationInfo on each request from MemoryUtils' total and available memory.
 */
package com.ralrobex.security.memory.booster.battery.notification;

import android.content.Context;

import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;

/** Builds what the persistent notification (id 1001, settings' notify_toggle) shows. */
public final class NotificationSettings {

    private static NotificationSettings instance;
    private final Context context;

    private NotificationSettings(Context context) {
        // Storing the application context means the static instance never keeps a caller's
        // activity alive.
        this.context = context.getApplicationContext();
    }

    public static synchronized NotificationSettings getInstance(Context context) {
        if (instance == null) {
            instance = new NotificationSettings(context);
        }
        return instance;
    }

    /** The RAM in use now, in percent of the total (as the home computes its score). */
    public NotificationInfo getNotificationInfo() {
        NotificationInfo info = new NotificationInfo();
        long total = MemoryUtils.getTotalMemory(context);
        long used = total - MemoryUtils.getAvailableMemory(context);
        // The zero check avoids a division by zero. For example, total 4000 and available 1000
        // give used 3000 and 75 percent; integer division rounds the result down.
        info.memoryPercent = total == 0 ? 0 : (int) (used * 100L / total);
        return info;
    }

    public static class NotificationInfo {
        public int memoryPercent;
    }
}
