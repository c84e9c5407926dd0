/*
 * Drives the periodic display of stored push messages: schedule() arms an inexact hourly RTC alarm
 * whose broadcast reaches onReceive, which starts a PushNotifyTask on the application context.
 * PushAlarmTarget carries a notification builder and id between PushNotifier, which fills them in,
 * and post(), which hands the built notification to NotificationManager.
 */
package com.fw.basemodules.push;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

/**
 * Receiver of the push-message alarm: each delivery runs PushNotifyTask, which shows the stored
 * messages not yet notified. The messages reach PushMessageStore from the maker's push server.
 */
public class PushAlarmReceiver extends BroadcastReceiver {

    /** How often the stored messages are looked at. */
    static final long INTERVAL = AlarmManager.INTERVAL_HOUR;

    /** Sets the repeating alarm that delivers to this receiver, first after one interval, replacing any set before. */
    public static void schedule(Context context) {
        // Request code 0 with FLAG_UPDATE_CURRENT gives the same PendingIntent on every call,
        // which is why the alarm manager replaces the earlier alarm instead of adding a second.
        // RTC does not wake the device, so a delivery due while it sleeps waits until it wakes.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context, PushAlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        ((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC,
                System.currentTimeMillis() + INTERVAL, INTERVAL, pi);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The application context is passed because the receiver's own context is valid only
        // during onReceive, while the task runs on past it.
        new PushNotifyTask(context.getApplicationContext()).execute();
    }

    /**
     * Where a push notification goes: PushNotifier fills in the builder and the id, and post() shows it
     * through this context.
     */
    public static final class PushAlarmTarget {
        NotificationCompat.Builder builder;
        int id;
        final Context context;

        public PushAlarmTarget(NotificationCompat.Builder builder, Context context) {
            this.builder = builder;
            this.context = context;
        }

        /**
         * Uses whatever builder and id are set at call time; showNotification sets both first.
         * Posting again with the same id replaces the earlier notification.
         */
        final void post() {
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(id, builder.build());
        }
    }
}
