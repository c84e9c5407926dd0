/*
 * Follows the notification cleaner from the home's side menu through the access guide, the list,
 * its blacklist, a swipe and the final clean. The static helpers are shared with the other tests.
 * install adds apps and scans them; grantAccess writes the secure setting that marks the listener
 * enabled; post pushes notifications through the shadowed listener service and reports what stays
 * on the bar; home and sideMenu open the home and follow a menu entry. The posted counter keeps
 * notification ids distinct across every call in one run.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import com.ralrobex.security.memory.booster.battery.AppTestBase;
import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationAccessChecker;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationItem;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationMonitorService;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationRecordCleaner;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNotificationListenerService;

public class NotificationsCleanActivityTest extends AppTestBase {

    /** Installs user apps on the test's device and runs the start's scan of them into the apps table. */
    public static void install(String... pkgsAndLabels) throws Exception {
        // Arguments come as package and label pairs, so the count must be even for i + 1 to stay
        // in range.
        for (int i = 0; i < pkgsAndLabels.length; i += 2) {
            AppsManagerActivityTest.install(pkgsAndLabels[i], pkgsAndLabels[i + 1], false, 0L, 10);
        }
        // The scan runs once, after every install, so all the apps reach the table in the same
        // pass.
        AppsManagerActivityTest.scanAtStart();
    }

    /** The user enables the app's listener in the system's notification-listener settings. */
    public static void grantAccess(Context context) {
        // The value is the flattened component, package plus "/" plus the service's full class
        // name.
        Settings.Secure.putString(context.getContentResolver(), "enabled_notification_listeners",
                context.getPackageName() + "/" + NotificationMonitorService.class.getName());
    }

    /**
     * Static and never reset here, so ids keep rising across calls and tests in the same JVM, and
     * each new notification gets a fresh key.
     */
    private static int posted;

    /** Apps post notifications on the bar; the system hands each to the listener. Returns the bar's packages. */
    public static List<String> post(NotificationMonitorService service, String... pkgs) {
        ShadowNotificationListenerService bar = shadowOf(service);
        List<String> keys = new ArrayList<String>();
        for (String pkg : pkgs) {
            // The pre-increment makes the first id 1.
            int id = ++posted;
            Notification n = new Notification.Builder(service).setSmallIcon(R.drawable.ic_notify_aggregation)
                    .setContentTitle(pkg + " title " + id).setContentText("text " + id).build();
            // addActiveNotification returns the key of the new StatusBarNotification. Collecting
            // the keys lets only this call's notifications be delivered.
            keys.add(bar.addActiveNotification(pkg, id, n));
        }
        // All notifications are placed on the bar before any is delivered, and each then goes
        // through onNotificationPosted as the system would hand it over. Notifications left from
        // earlier calls fail the key check and are not delivered again.
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            if (keys.contains(sbn.getKey())) {
                service.onNotificationPosted(sbn);
            }
        }
        List<String> left = new ArrayList<String>();
        // The bar is read again after delivery, so anything the service cancelled is gone. The
        // result names the packages still showing, including ones left by earlier calls.
        for (StatusBarNotification sbn : service.getActiveNotifications()) {
            left.add(sbn.getPackageName());
        }
        return left;
    }

    /** The home as the app's start opens it. */
    static MainActivity home() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Taps an entry of the home's side menu; returns the screen it opens. */
    static Intent sideMenu(MainActivity home, int item) {
        home.findViewById(item).performClick();
        // run(500) outlasts the drawer's delayed start before the intent is read; the result is
        // null if nothing started.
        run(500);
        return shadowOf(home).getNextStartedActivity();
    }

    /** Swipes a row of the list away: its ItemTouchHelper hands the row to the list's callback. */
    private static void swipe(NotificationsCleanActivity list, int position) throws Exception {
        // The support library's ItemTouchHelper keeps its callback in the private field mCallback,
        // read here by reflection. A different field name would throw NoSuchFieldException.
        Field field = ItemTouchHelper.class.getDeclaredField("mCallback");
        field.setAccessible(true);
        ItemTouchHelper.Callback callback = (ItemTouchHelper.Callback) field.get(list.swipeHelper);
        RecyclerView.ViewHolder row = list.notificationList.findViewHolderForAdapterPosition(position);
        // Confirms swiping is enabled and the row has movement flags, so the swipe below is one a
        // user could actually perform.
        assertTrue(callback.isItemViewSwipeEnabled() && callback.getMovementFlags(list.notificationList, row) != 0);
        // Calls onSwiped directly with END, just as the helper does when a drag completes.
        callback.onSwiped(row, ItemTouchHelper.END);
    }

    private static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    @Test
    public void marksAppNotificationsAreKeptListedSwipedCleanedAndTheBlacklistSwitchesTheCleaner() throws Exception {
        install("com.marked.app", "Marked", "com.other.app", "Other");
        MainActivity home = home();

        // no access yet: the side menu opens the guide, whose button goes to the system's listener settings
        Intent guideIntent = sideMenu(home, R.id.slide_menu_item_notification_cleaner);
        assertEquals(NotificationCleanerGuideActivity.class.getName(), name(guideIntent));
        NotificationCleanerGuideActivity guide = Robolectric.buildActivity(NotificationCleanerGuideActivity.class,
                guideIntent).setup().get();
        // The button asks for the system's listener settings with startActivityForResult.
        guide.findViewById(R.id.btn_go).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS",
                shadowOf(guide).getNextStartedActivityForResult().intent.getAction());
        grantAccess(app());
        // Access is granted before the result comes back. The guide then sees access, turns the
        // cleaner on, starts the list and finishes.
        shadowOf(guide).receiveResult(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"), 0, null);
        Intent listIntent = shadowOf(guide).getNextStartedActivity();
        assertEquals(NotificationsCleanActivity.class.getName(), name(listIntent));
        assertTrue(NotificationAccessChecker.isCleanerEnabled(app()));
        assertTrue(guide.isFinishing());
        final NotificationsCleanActivity list = Robolectric.buildActivity(NotificationsCleanActivity.class, listIntent)
                .setup().get();
        // Before anything is posted, the guide row is the list's only item.
        waitUntil(() -> list.adapter.getItemCount() == 1);   // the first-use guide row

        // the list's menu opens the blacklist: user apps are marked at first, a row's toggle unmarks one
        shadowOf(list).clickMenuItem(R.id.notification_clean_setting);
        Intent blacklistIntent = shadowOf(list).getNextStartedActivity();
        assertEquals(NotificationCleanerBlackListActivity.class.getName(), name(blacklistIntent));
        final NotificationCleanerBlackListActivity blacklist = Robolectric.buildActivity(
                NotificationCleanerBlackListActivity.class, blacklistIntent).setup().get();
        waitUntil(() -> blacklist.listView.getVisibility() == View.VISIBLE);
        ListView apps = blacklist.listView;
        // Measuring and laying out the ListView with a size makes it create its row views; without
        // this, getChildCount would be 0.
        apps.measure(0, 0);
        apps.layout(0, 0, 480, 800);
        assertEquals(2, apps.getChildCount());
        View otherRow = apps.getChildAt(1);
        assertEquals("Other", ((TextView) otherRow.findViewById(R.id.app_name)).getText().toString());
        assertTrue(((CheckBox) otherRow.findViewById(R.id.checkbox)).isChecked());
        // Tapping anywhere on the row flips its checkbox, which removes Other from the cleaned
        // apps.
        otherRow.performClick();
        assertFalse(((CheckBox) otherRow.findViewById(R.id.checkbox)).isChecked());
        blacklist.finish();

        // the marked app's notifications leave the bar and are listed; the other app's stays
        NotificationMonitorService service = Robolectric.buildService(NotificationMonitorService.class).create().get();
        // Four notifications go out. The three from the marked app are taken off the bar, and the
        // one from Other, now unmarked, stays.
        assertEquals(Arrays.asList("com.other.app"),
                post(service, "com.marked.app", "com.other.app", "com.marked.app", "com.marked.app"));
        // 4 items = the guide row plus the three marked notifications, which sit at positions 1 to
        // 3.
        waitUntil(() -> list.adapter.getItemCount() == 4);
        for (int i = 1; i < 4; i++) {
            assertEquals("com.marked.app", list.adapter.items.get(i).packageName);
        }
        // a row that showed the guide shows a notification's text and time once reused for it
        NotificationsCleanActivity.NotificationViewHolder reused = (NotificationsCleanActivity.NotificationViewHolder)
                list.adapter.onCreateViewHolder(list.notificationList, 0);
        list.adapter.onBindViewHolder(reused, 0);
        list.adapter.onBindViewHolder(reused, 1);
        assertEquals(View.VISIBLE, reused.subtitle.getVisibility());
        assertEquals(View.VISIBLE, reused.time.getVisibility());

        // a swipe dismisses one record
        int swiped = list.adapter.items.get(1).id;
        swipe(list, 1);
        List<NotificationItem> left = NotificationRecordCleaner.loadAll(app());
        // Three records less the swiped one leave 2, and the adapter drops from 4 items to 3.
        assertEquals(2, left.size());
        assertTrue(left.get(0).id != swiped && left.get(1).id != swiped);
        assertEquals(3, list.adapter.getItemCount());

        // clean: the list and the records empty, the result page opens with the count of rows cleaned
        // (the first-use guide row among them, as the list counts it)
        list.findViewById(R.id.clean_btn).performClick();
        assertEquals(0, NotificationRecordCleaner.loadAll(app()).size());
        waitUntil(() -> list.isFinishing());
        assertEquals(0, list.adapter.getItemCount());
        Intent result = shadowOf(list).getNextStartedActivity();
        assertEquals(BoostFinishActivity.class.getName(), name(result));
        assertEquals("PAGE_NOTIFICATION_CLEAN", result.getStringExtra("PAGE_FROM"));
        // 3 = the guide row plus the two records left after the swipe.
        assertEquals(3L, result.getLongExtra("TOTAL_BOOSTED_MEMORY", 0));

        // granted: the side menu opens the list
        Intent again = sideMenu(home, R.id.slide_menu_item_notification_cleaner);
        assertEquals(NotificationsCleanActivity.class.getName(), name(again));
    }
}
