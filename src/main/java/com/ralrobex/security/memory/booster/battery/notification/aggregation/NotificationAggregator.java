/*
 * Counts the rows of NotificationProvider and turns that count into one notification under a fixed
 * id; NotificationCleanHelper cancels that id when the count is zero. Every record change (a new
 * interception, a handled record, a refresh) ends in start, so the summary follows the table.
 */
package com.ralrobex.security.memory.booster.battery.notification.aggregation;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v7.app.NotificationCompat;
import android.text.Html;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.activity.NotificationsCleanActivity;

/**
 * Gathers the intercepted notifications under one summary notification (id 1002): "N junk
 * notifications", which opens the cleaner's list. No records, no summary.
 */
public final class NotificationAggregator {

    public static final int NOTIFICATION_ID = 1002;

    /**
     * Shows the summary with the current record count, or removes it when there is none: at the
     * app's start with the cleaner on, and after each change of the records.
     */
    public static void start(Context context) {
        // Only _id is projected because only the row count is needed.
        Cursor cursor = context.getContentResolver().query(NotificationProvider.CONTENT_URI, new String[]{"_id"}, null, null, null);
        int count = cursor.getCount();
        cursor.close();
        if (count == 0) {
            NotificationCleanHelper.cleanAll(context);
            return;
        }
        Intent intent = new Intent(context, NotificationsCleanActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The id is reused as the request code, and FLAG_UPDATE_CURRENT keeps one PendingIntent
        // for the list screen across reposts.
        PendingIntent contentIntent = PendingIntent.getActivity(context, NOTIFICATION_ID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_notify_aggregation);
        builder.setContentTitle(context.getString(R.string.notification_cleaner));
        // A count of 1 takes the singular string and 2 or more the plural; both receive the count
        // as a format argument and are parsed as HTML.
        builder.setContentText(Html.fromHtml(context.getString(count > 1 ? R.string.how_many_junk_notifications
                : R.string.how_many_junk_notification, count)));
        builder.setContentIntent(contentIntent);
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, builder.build());
    }
}
