/*
 * Checks which posted notifications the monitor service takes off the bar. post() adds a
 * notification to Robolectric's listener shadow, then passes its StatusBarNotification to
 * onNotificationPosted as the system would. bar() lists the ids still active, and summary() reads
 * the aggregate notification under NotificationAggregator.NOTIFICATION_ID. A notification that is
 * taken leaves the bar, gets a stored record and is counted in that summary.
 */
package com.ralrobex.security.memory.booster.battery.notification.aggregation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.service.notification.StatusBarNotification;
import com.ralrobex.security.memory.booster.battery.AppTestBase;
import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.activity.NotificationsCleanActivityTest;
import com.ralrobex.security.memory.booster.battery.model.AppsProvider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;

public class NotificationMonitorServiceTest extends AppTestBase {

    private NotificationMonitorService service;

    private void post(String pkg, int id, boolean ongoing) {
        Notification n = new Notification.Builder(app()).setSmallIcon(R.drawable.ic_notify_aggregation)
                .setContentTitle("title " + id).setContentText("text " + id).setOngoing(ongoing).build();
        String key = shadowOf(service).addActiveNotification(pkg, id, n);
        // Only the notification just added is passed on; the earlier ones are already in the
        // active list.
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            if (sbn.getKey().equals(key)) {
                service.onNotificationPosted(sbn);
            }
        }
    }

    private List<Integer> bar() {
        List<Integer> ids = new ArrayList<Integer>();
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            ids.add(sbn.getId());
        }
        return ids;
    }

    private Notification summary() {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(manager).getNotification(NotificationAggregator.NOTIFICATION_ID);
    }

    @Test
    public void onlyAClearableNotificationOfAMarkedAppIsTakenAndOnlyWhileTheCleanerIsOn() throws Exception {
        NotificationsCleanActivityTest.install("com.marked.app", "Marked", "com.unmarked.app", "Unmarked");
        ContentValues unmark = new ContentValues();
        unmark.put("APP_IS_INTERCEPT_NOTIFICATION", 0);
        // Only the second package's flag is set to 0, which leaves the first as the one marked
        // app.
        app().getContentResolver().update(AppsProvider.CONTENT_URI, unmark, "PACKAGE_NAME = ?", new String[]{"com.unmarked.app"});
        service = Robolectric.buildService(NotificationMonitorService.class).create().get();
        // The map is static, so it is emptied after the service is created to drop anything
        // another test left in it.
        NotificationMonitorService.notificationMap.clear();

        post("com.marked.app", 1, false);                 // the cleaner is off
        NotificationAccessChecker.setCleanerEnabled(app(), true);
        post("com.unmarked.app", 2, false);               // not marked
        post("com.marked.app", 3, true);                  // ongoing
        post(app().getPackageName(), 4, false);           // the app's own
        // With the cleaner off, an unmarked app, an ongoing notification and the app's own
        // notification, each one stays on the bar and nothing is recorded or summarised.
        assertEquals(Arrays.asList(1, 2, 3, 4), bar());
        assertNull(summary());
        assertEquals(0, NotificationRecordCleaner.loadAll(app()).size());

        post("com.marked.app", 5, false);
        post("com.marked.app", 6, false);
        // Notifications 5 and 6 are taken, so the bar is unchanged.
        assertEquals(Arrays.asList(1, 2, 3, 4), bar());
        List<NotificationItem> records = NotificationRecordCleaner.loadAll(app());
        assertEquals(2, records.size());
        // The test doesn't rely on loadAll's order, so record 5 is picked out by its id.
        NotificationItem record = records.get(0).id == 5 ? records.get(0) : records.get(1);
        assertEquals("com.marked.app", record.packageName);
        assertEquals("title 5", record.title);
        assertEquals("text 5", record.text);
        // Two entries, matching the two records and the count in the summary text.
        assertEquals(2, NotificationMonitorService.notificationMap.size());
        assertEquals("2 junk notifications",
                shadowOf(summary()).getContentText().toString());
    }
}
