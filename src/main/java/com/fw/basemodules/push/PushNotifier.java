/*
 * Turns one PushInfo into a system notification: it builds the content and a view intent for the
 * message url, stores the builder and id in the given PushAlarmTarget and lets the target post it.
 */
package com.fw.basemodules.push;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.NotificationCompat;

import com.fw.basemodules.R;

/**
 * Posts the notifications of push messages.
 */
public final class PushNotifier {

    /**
     * A push notification's id is this plus its message type, so each type has one notification;
     * it stays clear of the app's own notification ids.
     */
    static final int NOTIFICATION_ID = 300;

    /** Posts the message's title and body through the target; tapping it opens the message's url. */
    public static void showNotification(Context context, PushInfo info, PushAlarmReceiver.PushAlarmTarget target) {
        // NEW_TASK is needed because the activity is started from a notification, outside any
        // activity task.
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(info.url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        target.builder = new NotificationCompat.Builder(context);
        target.builder.setSmallIcon(R.drawable.ic_notification_small)
                .setContentTitle(info.title)
                .setContentText(info.body)
                .setAutoCancel(true)
                .setContentIntent(PendingIntent.getActivity(context, info.msgId, open, PendingIntent.FLAG_UPDATE_CURRENT));
        // Example: type 2 gives id 302, and a later type-2 message replaces that notification
        // instead of adding one.
        target.id = NOTIFICATION_ID + info.type;
        target.post();
    }
}
