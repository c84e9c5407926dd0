/*
 * Computes the next occurrence of the settings' hour and minute in local time, then registers a
 * repeating RTC_WAKEUP alarm from that moment, one day apart, that broadcasts to AlarmReceiver.
 */
package com.ralrobex.security.memory.booster.battery.receiver;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

/**
 * Sets the daily alarm of the scheduled clean: AlarmReceiver fires at the settings' time of day,
 * replacing any alarm set before.
 */
public final class AlarmReceiverScheduler {

    public static void schedule(Context context, AlarmSettings settings) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, settings.hour);
        calendar.set(Calendar.MINUTE, settings.minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // A time already past today fires first tomorrow.
        if (calendar.getTimeInMillis() <= System.currentTimeMillis()) {
            // For example, at 21:00 with settings 08:30 the first alarm fires at 08:30 the next
            // day; a time equal to now also counts as past.
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The request code and intent are the same on every call, so FLAG_UPDATE_CURRENT yields
        // the same PendingIntent and setRepeating replaces the earlier alarm.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context, AlarmReceiver.class),
                PendingIntent.FLAG_UPDATE_CURRENT);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(),
                AlarmManager.INTERVAL_DAY, pi);
    }
}
