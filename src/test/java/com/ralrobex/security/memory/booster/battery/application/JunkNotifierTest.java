/*
 * Fires the module's clean, kill-process and app-lock strategies and checks the reminders posted
 * under ids 119, 121 and 116, and where tapping each one leads. It also checks the 20:00 daily
 * alarm for AlarmReceiver that MainActivity sets up. Helpers fake a sticky battery state, fire a
 * strategy with a screen-on intent, and tap or swipe away a notification. Each helper idles the
 * main looper, so the broadcasts and activity starts it causes have happened before the asserts
 * run.
 */
package com.ralrobex.security.memory.booster.battery.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;
import com.fw.basemodules.ad.strategy.Strategy;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.ad.strategy.StrategyManager;
import com.fw.basemodules.strategy.AppLockStrategy;
import com.fw.basemodules.strategy.CleanStrategy;
import com.fw.basemodules.strategy.KillProcessStrategy;
import com.fw.basemodules.utils.PrefsTimes;
import com.ralrobex.security.memory.booster.battery.AppTestBase;
import com.ralrobex.security.memory.booster.battery.activity.BoostActivity;
import com.ralrobex.security.memory.booster.battery.activity.CleanActivity;
import com.ralrobex.security.memory.booster.battery.activity.MainActivity;
import com.ralrobex.security.memory.booster.battery.receiver.AlarmReceiver;
import java.util.Calendar;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/** The reminders the module asks of the app (through the handlers CleanApplication configured) and the alarm
 *  the home screen sets. */
public class JunkNotifierTest extends AppTestBase {

    private Notification posted(int id) {
        // Gives null when nothing is posted under that id, which the tests read as no reminder.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** Runs the module's strategy of this class the way StrategyService's dispatch does. */
    private void trigger(Class<? extends Strategy> type) {
        Strategy strategy = (Strategy) StrategyManager.getInstance(app()).getStrategy(type);
        strategy.showCount = 1;
        strategy.getCallback().onTriggered(strategy, new StrategyIntent(Intent.ACTION_SCREEN_ON));
    }

    private void battery(int level, boolean charging) {
        // The broadcast is sticky, so later reads of the battery state still see it. With scale
        // 100 the level is a percent, so battery(20, false) means 20 % on battery with nothing
        // plugged in.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_SCALE, 100)
                .putExtra(BatteryManager.EXTRA_STATUS, charging ? BatteryManager.BATTERY_STATUS_CHARGING
                        : BatteryManager.BATTERY_STATUS_DISCHARGING)
                .putExtra(BatteryManager.EXTRA_PLUGGED, charging ? BatteryManager.BATTERY_PLUGGED_AC : 0));
    }

    /** Taps the notification and returns the screen it starts. */
    private Intent tap(Notification notification) throws PendingIntent.CanceledException {
        notification.contentIntent.send();
        // Lets the work the send queued on the main looper run before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        // Takes the oldest recorded start off the queue, so each tap reads the start it caused as
        // long as nothing else started a screen.
        return shadowOf(app()).getNextStartedActivity();
    }

    @Test
    public void remindersArePostedAndOpenTheirScreens() throws Exception {
        trigger(CleanStrategy.class);
        Intent clean = tap(posted(119));
        assertEquals(CleanActivity.class.getName(), clean.getComponent().getClassName());
        assertEquals("clean", clean.getStringExtra("target"));
        // The tag is 119_ followed by one of four two-digit variants, and the test accepts any of
        // them.
        assertTrue(clean.getStringExtra("from_notification").matches("119_(11|12|21|22)"));
        assertTrue(clean.getLongExtra("junk_size", 0L) > 0L);
        assertTrue(clean.getIntExtra("useless_count", 0) >= 100);

        // Reminder 121 needs 20 % or less and unplugged, as the next test shows, so 15 % lets it
        // post.
        battery(15, false);
        trigger(KillProcessStrategy.class);
        Intent boost = tap(posted(121));
        assertEquals(BoostActivity.class.getName(), boost.getComponent().getClassName());
        assertEquals("121", boost.getStringExtra("from_notification"));
        assertTrue(boost.getBooleanExtra("ignore_time", false));

        trigger(AppLockStrategy.class);
        // Tapping the app-lock reminder opens no screen; sending its intent turns the lock screen
        // on.
        assertFalse(PrefsTimes.isLockscreenEnabled(app()));
        posted(116).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(PrefsTimes.isLockscreenEnabled(app()));

        AlarmManager alarms = (AlarmManager) app().getSystemService(Context.ALARM_SERVICE);
        // No AlarmReceiver alarm exists until the home screen has been set up.
        assertNull(scheduleAlarm(alarms));
        Robolectric.buildActivity(MainActivity.class).setup();
        ScheduledAlarm alarm = scheduleAlarm(alarms);
        assertNotNull(alarm);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        // getSavedIntent reads the intent inside the pending intent without sending it. The
        // alarm's reminder is tagged 119_alarm, unlike the strategy's variants.
        assertEquals("119_alarm", shadowOf(posted(119).contentIntent).getSavedIntent().getStringExtra("from_notification"));
    }

    private static ScheduledAlarm scheduleAlarm(AlarmManager alarms) {
        for (ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // Other alarms may be scheduled, so only one whose intent names AlarmReceiver counts;
            // intents with no component are skipped.
            if (intent.getComponent() != null && AlarmReceiver.class.getName().equals(intent.getComponent().getClassName())) {
                return alarm;
            }
        }
        return null;
    }

    /** The user swipes the notification away: it goes and its delete intent is sent. */
    private void swipeAway(int id) throws PendingIntent.CanceledException {
        // Read before the cancel, because posted() gives null once the notification is gone.
        PendingIntent deleted = posted(id).deleteIntent;
        ((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
        deleted.send();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void extendBatteryNoticeNeedsALowUnpluggedBatteryAndComesOnceADay() throws Exception {
        // 21 % is above the threshold and 20 % while charging is refused; only 20 % unplugged
        // posts.
        battery(21, false);
        trigger(KillProcessStrategy.class);
        assertNull(posted(121));

        battery(20, true);
        trigger(KillProcessStrategy.class);
        assertNull(posted(121));

        battery(20, false);
        trigger(KillProcessStrategy.class);
        assertNotNull(posted(121));

        swipeAway(121);
        // Still the same day as the swiped notice, so nothing is posted.
        trigger(KillProcessStrategy.class);
        assertNull(posted(121));

        // Moving the stored show time of 121 back by exactly one day lets it post again. commit
        // writes synchronously, so the next trigger already sees the new time.
        app().getSharedPreferences("CleanMyAndroid", Context.MODE_PRIVATE).edit()
                .putLong("show_notification_time_121", System.currentTimeMillis() - AlarmManager.INTERVAL_DAY).commit();
        trigger(KillProcessStrategy.class);
        assertNotNull(posted(121));
    }
}
