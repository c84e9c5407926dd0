/*
 * Builds one ongoing notification from the percentage in a NotificationSettings.NotificationInfo
 * and posts it under a fixed id, so each call replaces the previous notification instead of adding
 * another.
 */
package com.ralrobex.security.memory.booster.battery.notification;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.activity.MainActivity;

/**
 * The persistent notification of the settings' notification toggle (id 1001): it stays in the bar,
 * shows the RAM in use and opens the home. Turning the toggle off cancels id 1001.
 */
public final class NotificationHelper {

    public static final int NOTIFICATION_ID = 1001;

    public static void show(Context context, NotificationSettings.NotificationInfo info) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The notification id doubles as the request code, and FLAG_UPDATE_CURRENT reuses one
        // PendingIntent for MainActivity across repeated shows.
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_launcher);
        builder.setContentTitle(context.getString(R.string.app_name));
        builder.setContentText(context.getString(R.string.persistent_notification_text, info.memoryPercent));
        // Being ongoing, the notification cannot be swiped away; it only leaves when cancelled by
        // its id.
        builder.setOngoing(true);
        builder.setContentIntent(contentIntent);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
    }
}
