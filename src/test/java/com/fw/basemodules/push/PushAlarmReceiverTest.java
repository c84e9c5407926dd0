/*
 * Robolectric test of the hourly push alarm. It finds the alarm already scheduled for
 * PushAlarmReceiver and fires its PendingIntent twice, first with an empty store and then with
 * three stored messages. It then checks the notifications posted and the store's notified flags.
 * Two of the messages share type 1, so the expectations show one notification per type, keyed as
 * NOTIFICATION_ID plus the type.
 */
package com.fw.basemodules.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import com.ralrobex.security.memory.booster.battery.AppTestBase;
import java.util.Arrays;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

public class PushAlarmReceiverTest extends AppTestBase {

    /**
     * Builds one not-yet-notified message row. For example, message(2, 2, "News") has body "News
     * body" and a url ending in /2, the values checked below.
     */
    private static ContentValues message(int msgId, int type, String title) {
        ContentValues values = new ContentValues();
        values.put("msgid", msgId);
        values.put("type", type);
        values.put("title", title);
        values.put("body", title + " body");
        values.put("url", "http://push.example/" + msgId);
        values.put("is_notified", 0);
        return values;
    }

    @Test
    public void theStartsAlarmPostsOneNotificationPerTypeOfTheStoredMessagesAndMarksThemAll() throws Exception {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm push = null;
        // The test schedules nothing itself: it searches the alarms already set and keeps the last
        // one whose saved intent targets PushAlarmReceiver.
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            if (PushAlarmReceiver.class.getName().equals(
                    shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName())) {
                push = alarm;
            }
        }
        assertEquals(AlarmManager.INTERVAL_HOUR, push.interval);
        final NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);

        push.operation.send();
        run(500);
        assertEquals(0, shadowOf(manager).size());

        PushMessageStore store = PushMessageStore.getInstance(app());
        store.insert(message(1, 1, "Deal"));
        store.insert(message(2, 2, "News"));
        store.insert(message(3, 1, "Deal again"));
        push.operation.send();
        waitUntil(() -> shadowOf(manager).size() == 2);

        Notification deal = shadowOf(manager).getNotification(PushNotifier.NOTIFICATION_ID + 1);
        String title = shadowOf(deal).getContentTitle().toString();
        // Which of the two type-1 messages fills the notification is left open; only its title and
        // the matching body are checked.
        assertTrue(Arrays.asList("Deal", "Deal again").contains(title));
        assertEquals(title + " body", shadowOf(deal).getContentText().toString());
        Notification news = shadowOf(manager).getNotification(PushNotifier.NOTIFICATION_ID + 2);
        assertEquals("News", shadowOf(news).getContentTitle().toString());
        assertEquals("News body", shadowOf(news).getContentText().toString());
        Intent open = shadowOf(news.contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        assertEquals("http://push.example/2", open.getDataString());

        // All three rows end up marked, including the type-1 message whose text was not shown.
        Cursor left = store.query("is_notified='0'", null);
        assertEquals(0, left.getCount());
        left.close();
    }
}
