/*
 * On each alarm broadcast, checks MemoryUtils' schedule switch and then posts an auto-cancelling
 * notification under id 119 with a delete intent from BoostNotification. It finally logs the show
 * and records the show time and showing flag. With the switch off the broadcast is dropped and
 * nothing is recorded.
 */
package com.ralrobex.security.memory.booster.battery.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.NotificationCompat;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.activity.CleanActivity;
import com.ralrobex.security.memory.booster.battery.d.EventLogger;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.ralrobex.security.memory.booster.battery.notification.BoostNotification;

/**
 * The scheduled clean's alarm (set by AlarmReceiverScheduler): while the schedule is on, it posts
 * the clean notice (notification 119) that opens CleanActivity.
 */
public class AlarmReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!MemoryUtils.isScheduleEnabled(context)) {
            return;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        builder.setSmallIcon(R.drawable.ic_notification_small);
        builder.setAutoCancel(true);
        builder.setContentTitle(context.getString(R.string.schedule_clean_notification_title));
        builder.setContentText(context.getString(R.string.schedule_clean_notification_msg));
        Intent cleanIntent = new Intent(context, CleanActivity.class);
        cleanIntent.putExtra("target", "clean");
        cleanIntent.putExtra("from_notification", "119_alarm");
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent for CleanActivity and
        // refreshes its extras each time.
        builder.setContentIntent(PendingIntent.getActivity(context, 0, cleanIntent,
                PendingIntent.FLAG_UPDATE_CURRENT));
        // The delete intent lets a swipe clear the showing flag set below; its id 119 matches the
        // notify call.
        builder.setDeleteIntent(BoostNotification.buildDeleteIntent(context, 119));
        Notification notification = builder.build();
        ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .notify(119, notification);

        // The same "119_alarm" source goes to the log and to the activity's extra, so both name
        // this alarm path.
        EventLogger.logNotificationShow(context, "clean_notice", "119_alarm");
        BoostNotification.saveShowTime(context, 119);
        BoostNotification.setShowing(context, 119, true);
    }
}
