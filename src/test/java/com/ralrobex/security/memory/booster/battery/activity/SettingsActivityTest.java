/*
 * Exercises the settings screen together with the code that reads each setting: lock screen,
 * reminders, temperature unit, About links, language and the RAM notification toggle. Battery
 * temperature comes from a sticky ACTION_BATTERY_CHANGED broadcast in tenths of a degree.
 * Notifications are read back from the shadowed NotificationManager by id. open asserts that an
 * intent targets the expected screen before building it, so each step starts from the intent the
 * previous screen actually produced.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.ad.strategy.impl.BaseStrategy;
import com.fw.basemodules.model.AdPlacement;
import com.fw.basemodules.strategy.CleanStrategy;
import com.fw.basemodules.strategy.KillProcessStrategy;
import com.fw.basemodules.utils.PrefsStore;
import com.fw.basemodules.utils.PrefsTimes;
import com.ralrobex.security.memory.booster.battery.AppTestBase;
import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.animal.SheepLSet;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.ralrobex.security.memory.booster.battery.d.TemperatureReader;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationAggregator;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationProvider;
import java.util.Locale;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class SettingsActivityTest extends AppTestBase {

    private static String name(Intent intent) {
        return intent.getComponent().getClassName();
    }

    private <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        // Compares class names before building, so a wrong target fails with both names instead of
        // building the wrong screen.
        assertEquals(screen.getName(), name(intent));
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private void battery(int tenthsCelsius) {
        // Sticky, so screens built later still read it; the value is in tenths, 300 meaning 30.0
        // °C.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsCelsius));
    }

    private Notification notification(int id) {
        // Reads the shadowed manager by id; the checks expect null once a notification has been
        // cancelled.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void eachSettingChangesWhatItsReadersSeeAboutLinksOutAndALanguageRestartsTheHome() {
        battery(300);
        PrefsTimes.setLockscreenEnabled(app(), true);   // as the result page's charge entry turns it on
        MainActivity home = NotificationsCleanActivityTest.home();
        SettingsActivity settings = open(SettingsActivity.class,
                NotificationsCleanActivityTest.sideMenu(home, R.id.slide_menu_item_setting));

        CheckBox lock = (CheckBox) settings.findViewById(R.id.lock_checkbox);
        // The checkbox shows the stored lock-screen flag set just above.
        assertTrue(lock.isChecked());
        lock.performClick();
        assertFalse(PrefsTimes.isLockscreenEnabled(app()));   // what the result page reads for its charge entry

        settings.findViewById(R.id.junk_reminder_switcher).performClick();
        assertFalse(MemoryUtils.isJunkReminderEnabled(app()));
        settings.findViewById(R.id.boost_reminder_switcher).performClick();
        // The key's default is true, so reading false shows that the switch actually wrote the
        // value.
        assertFalse(PrefsStore.getInstance(app()).getBoolean("PROCESS_MESSAGE_SETTING", true));
        // a blocked reminder strategy turns its reminder back on only a frequency after the switch-off
        CleanStrategy clean = new CleanStrategy(app());
        KillProcessStrategy boost = new KillProcessStrategy(app());
        // Each strategy gets a blocked config with a six-hour frequency and fires on SCREEN_ON.
        // Much less than six hours have passed since the switch-off, so both reminders must stay
        // off.
        for (BaseStrategy blocked : new BaseStrategy[] {clean, boost}) {
            blocked.config = new AdPlacement.Config();
            blocked.config.blocked = true;
            blocked.config.frequencyHours = 6;
            blocked.getCallback().onTriggered(blocked, new StrategyIntent(Intent.ACTION_SCREEN_ON));
        }
        assertFalse(MemoryUtils.isJunkReminderEnabled(app()));
        assertFalse(PrefsStore.getInstance(app()).getBoolean("PROCESS_MESSAGE_SETTING", true));

        settings.findViewById(R.id.cpu_temp_unit_item).performClick();
        Dialog units = ShadowDialog.getLatestDialog();
        // Picking Fahrenheit closes the dialog and relabels the unit item.
        units.findViewById(R.id.item_unit_fahrenheit).performClick();
        assertFalse(units.isShowing());
        assertEquals("Fahrenheit (°F)", text(settings, R.id.cpu_temp_unit));

        // About: its version, the feedback mail and the two policy links
        settings.findViewById(R.id.about_us_item).performClick();
        AboutUsActivity about = open(AboutUsActivity.class, shadowOf(settings).getNextStartedActivity());
        assertEquals("Version 1.4.1.7", text(about, R.id.version));
        // The feedback entry builds an ACTION_SENDTO mailto intent with a subject line.
        about.findViewById(R.id.feedback).performClick();
        Intent mail = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:support@vendor.example", mail.getDataString());
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Feedback on Phone Cleaner 1.0("));
        TextView links = (TextView) about.findViewById(R.id.id_terms_privacy);
        Spanned sentence = (Spanned) links.getText();
        // Exactly two clickable spans are in the sentence. Each click's intent is taken before the
        // next click, so each one is checked on its own.
        ClickableSpan[] spans = sentence.getSpans(0, sentence.length(), ClickableSpan.class);
        assertEquals(2, spans.length);
        for (ClickableSpan span : spans) {
            span.onClick(links);
            Intent page = shadowOf(about).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, page.getAction());
            assertTrue(page.getDataString().startsWith("http://"));
        }

        // language: the locale changes, the settings come back, leaving them restarts the home
        settings.findViewById(R.id.language_item).performClick();
        SheepLSet language = open(SheepLSet.class, shadowOf(settings).getNextStartedActivity());
        // The first item sets English on both the app's resource configuration and the JVM default
        // locale.
        shadowOf((ListView) language.findViewById(R.id.language_list)).performItemClick(0);
        assertEquals(new Locale("en"), app().getResources().getConfiguration().locale);
        assertEquals(new Locale("en"), Locale.getDefault());
        // The language screen starts the settings again. Pressing back there finishes it, finishes
        // the first home and starts a new MainActivity.
        SettingsActivity again = open(SettingsActivity.class, shadowOf(language).getNextStartedActivity());
        again.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(again.isFinishing());
        assertTrue(home.isFinishing());

        // the restarted home and its cooler show the battery's 60 °C in Fahrenheit
        battery(600);
        final MainActivity restarted = open(MainActivity.class, shadowOf(home).getNextStartedActivity());
        // The notice is filled in after setup, so it is polled for.
        waitUntil(() -> text(restarted, R.id.cooler_notice).contains("140\u2109"));
        restarted.findViewById(R.id.cpu_cooler_entry_layout).performClick();
        CpuCoolerActivity cooler = open(CpuCoolerActivity.class, shadowOf(restarted).getNextStartedActivity());
        assertEquals("140\u2109", text(cooler, R.id.cooler_temperature));
    }

    @Test
    public void theUnitDialogMarksTheStoredUnitAndCelsiusBringsTheCoolerBackToCelsius() {
        // Unit 1 reads back as Fahrenheit in the label checked below, and the Celsius pick stores
        // 0.
        MemoryUtils.setTemperatureUnit(app(), 1);
        // 375 tenths is 37.5 °C, but the checks expect 37 ℃ and 98 ℉, so the half degree is
        // dropped before converting; 37.5 °C would give 99.5 °F.
        battery(375);
        TemperatureReader.currentTemperature = 0;   // nothing read yet in this run
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals("Fahrenheit (°F)", text(settings, R.id.cpu_temp_unit));
        settings.findViewById(R.id.cpu_temp_unit_item).performClick();
        Dialog units = ShadowDialog.getLatestDialog();
        // Each icon is identified by the resource its drawable was created from: the stored unit's
        // row gets the "on" drawable and the other row the "off" one.
        assertEquals(R.drawable.btn_check_on_selected,
                shadowOf(((ImageView) units.findViewById(R.id.icon_fahrenheit)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.btn_check_off_selected,
                shadowOf(((ImageView) units.findViewById(R.id.icon_celsius)).getDrawable()).getCreatedFromResId());

        final CpuCoolerActivity fahrenheit = Robolectric.buildActivity(CpuCoolerActivity.class).setup().get();
        waitUntil(() -> text(fahrenheit, R.id.cooler_temperature).length() > 0);
        assertEquals("98\u2109", text(fahrenheit, R.id.cooler_temperature));   // 37 °C = 98.6 °F, shown whole

        // The dialog opened above still takes taps. Choosing Celsius stores 0, relabels the item,
        // and a cooler built afterwards shows Celsius.
        units.findViewById(R.id.item_unit_celsius).performClick();
        assertEquals(0, MemoryUtils.getTemperatureUnit(app()));
        assertEquals("Celsius (°C)", text(settings, R.id.cpu_temp_unit));
        CpuCoolerActivity celsius = Robolectric.buildActivity(CpuCoolerActivity.class).setup().get();
        assertEquals("37\u2103", text(celsius, R.id.cooler_temperature));
    }

    @Test
    public void theNotificationToggleShowsTheRamInUseOngoingAndOffRemovesOnlyIt() {
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        // 4 GB total with 1 GB free puts 3 of 4 in use, the 75% the notification must show.
        memory.totalMem = 4L << 30;
        memory.availMem = 1L << 30;
        shadowOf((ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memory);
        ContentValues kept = new ContentValues();
        kept.put("pkg", "com.marked.app");
        // A kept record is inserted through the provider so the aggregator has a summary to post.
        app().getContentResolver().insert(NotificationProvider.CONTENT_URI, kept);
        NotificationAggregator.start(app());   // the cleaner's summary is in the bar too
        assertNotNull(notification(NotificationAggregator.NOTIFICATION_ID));

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        settings.findViewById(R.id.notification_toggle_checkbox).performClick();
        // Turning the toggle on posts notification 1001. It is ongoing, and tapping it opens
        // MainActivity.
        Notification shown = notification(1001);
        assertEquals("RAM in use: 75%", shadowOf(shown).getContentText().toString());
        assertTrue((shown.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertEquals(MainActivity.class.getName(),
                shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        SettingsActivity reopened = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        CheckBox toggle = (CheckBox) reopened.findViewById(R.id.notification_toggle_checkbox);
        // A newly built screen shows the toggle checked, so the state is stored rather than held
        // by the first screen.
        assertTrue(toggle.isChecked());
        toggle.performClick();
        // Turning the toggle off cancels only 1001; the cleaner's summary stays in the bar.
        assertNull(notification(1001));
        assertNotNull(notification(NotificationAggregator.NOTIFICATION_ID));
    }
}
