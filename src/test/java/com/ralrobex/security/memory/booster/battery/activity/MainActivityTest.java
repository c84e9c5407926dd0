/*
 * Drives the home screen end to end under Robolectric. A fake device is set up first through
 * shadows: memory, running processes, a battery broadcast and storage stats. The activity is then
 * built, and the checks cover its figures, side-menu navigation, the boost flow, the home entries
 * and the back key. The helpers pump the drawer's scroll by hand and take the next started intent,
 * which removes it from the queue so each check sees only its own. device() writes into the
 * application context shared through AppTestBase, so it must run before the activity is built for
 * the figures to reflect it.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;
import at.grabner.circleprogress.CircleProgressView;
import com.facebook.ads.NativeAd;
import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.data.config.FullConfig;
import com.fw.basemodules.http.ResponseCache;
import com.fw.basemodules.model.AdPlacement;
import com.fw.basemodules.utils.PrefsTimes;
import com.fw.basemodules.view.BalloonsView;
import com.ralrobex.security.memory.booster.battery.AppTestBase;
import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationAccessChecker;
import com.robinhood.ticker.TickerView;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

    /**
     * 1 << 30 on a long literal is 1073741824 bytes, and because GB is a long, 4 * GB stays exact
     * instead of overflowing int.
     */
    public static final long GB = 1L << 30;

    /** The device: RAM total and free, other apps running (one process each), a battery at 35 °C. */
    public static void device(Context context, long totalMem, long availMem, int apps) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memory = new ActivityManager.MemoryInfo();
        memory.totalMem = totalMem;
        memory.availMem = availMem;
        // The shadow hands this MemoryInfo to whoever asks the ActivityManager, so RAM use is
        // availMem against totalMem: 2 GB free of 4 GB gives the 50 the RAM ring must reach.
        shadowOf(manager).setMemoryInfo(memory);
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        for (int i = 0; i < apps; i++) {
            // Each fake process gets its own name and pid (100, 101, ...) and a pkgList of one
            // package, so apps processes stand for apps distinct other packages.
            ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo("com.other.app" + i, 100 + i, null);
            process.pkgList = new String[]{"com.other.app" + i};
            processes.add(process);
        }
        // Set only after the loop, so apps = 0 leaves the shadow reporting an empty process list.
        shadowOf(manager).setProcesses(processes);
        // The broadcast is sticky, so receivers the activity registers later still get it. The
        // extra is in tenths of a degree, so 350 means 35.0 °C.
        context.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 350));
    }

    /** Robolectric draws no frames; the drawer slides in computeScroll, which each drawn frame calls. */
    private static void frames(View drawer) {
        // Thirty passes of computeScroll, each followed by run(20), move the drawer's scroller
        // step by step until it settles. The same passes let the delayed start of a tapped entry
        // come due.
        for (int i = 0; i < 30; i++) {
            drawer.computeScroll();
            run(20);
        }
    }

    private static void back(MainActivity home) {
        // Sends only a key-down through dispatchKeyEvent, so each call counts as one back press
        // for the home to handle.
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    private static Intent next(MainActivity home) {
        // Returns and removes the oldest intent the home started, or null when none is queued, so
        // two calls never return the same intent.
        return shadowOf(home).getNextStartedActivity();
    }

    @Test
    public void homeShowsTheDeviceFiguresOpensEachScreenBoostsAndAsksBeforeExit() {
        // 4 GB RAM with 2 GB free (50 % used) and 10 other apps: score 100 - 0.4 * 50 - 0.6 * 10 = 74
        device(app(), 4 * GB, 2 * GB, 10);
        // 1000 blocks with 250 free and 250 available leaves 750 of 1000 used, the 75 the storage
        // ring must reach.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 250, 250);
        // The launcher intent opens GuideActivity. Tapping its bottom layout starts the home, and
        // that started intent is what builds MainActivity here.
        Intent launcher = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, launcher).setup().get();
        guide.findViewById(R.id.bottom_layout).performClick();
        final MainActivity home = Robolectric.buildActivity(MainActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get();

        final TickerView score = (TickerView) home.findViewById(R.id.score);
        final TextView label = (TextView) home.findViewById(R.id.score_desc);
        final CircleProgressView storage = (CircleProgressView) home.findViewById(R.id.storage_progressbar);
        final CircleProgressView ram = (CircleProgressView) home.findViewById(R.id.ram_progressbar);
        // run(1600) lets the count-up animations advance. waitUntil then polls until the label and
        // both rings reach their final values, so the score is read only once it has settled.
        run(1600);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return label.getText().toString().equals("Good") && storage.getCurrentValue() == 75F && ram.getCurrentValue() == 50F;
            }
        });
        assertEquals("74", score.getText());

        // the drawer opens from the toolbar's home button; an entry closes it and starts its screen 380 ms later
        DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        Intent intent;
        // The notification cleaner entry appears twice. The first time, with no listener access,
        // it opens the guide; the last time, with access granted, it opens the list.
        int[] entries = {R.id.slide_menu_item_device_info, R.id.slide_menu_item_large_file, R.id.slide_menu_item_notification_cleaner,
                R.id.slide_menu_item_setting, R.id.slide_menu_item_feedback, R.id.slide_menu_item_notification_cleaner};
        String[] screens = {DeviceInfoActivity.class.getName(), LargeFilesActivity.class.getName(),
                NotificationCleanerGuideActivity.class.getName(), SettingsActivity.class.getName(), Intent.ACTION_SENDTO,
                NotificationsCleanActivity.class.getName()};
        for (int i = 0; i < entries.length; i++) {
            // Access and the cleaner flag are set only before the final round, so the third round
            // still sees no access.
            if (i == entries.length - 1) {
                // with the listener access granted and the cleaner on, the entry opens the list instead of the guide
                Settings.Secure.putString(app().getContentResolver(), "enabled_notification_listeners",
                        app().getPackageName() + "/.notification.aggregation.NotificationMonitorService");
                NotificationAccessChecker.setCleanerEnabled(app(), true);
            }
            // The toolbar's home button arrives as a menu item with android.R.id.home, which is
            // what opens the drawer.
            shadowOf(home).clickMenuItem(android.R.id.home);
            frames(drawer);
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));
            home.findViewById(entries[i]).performClick();
            frames(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            intent = next(home);
            // The feedback entry starts an implicit ACTION_SENDTO intent with no component, so its
            // action is compared instead of a class name.
            assertEquals(screens[i], intent.getComponent() != null ? intent.getComponent().getClassName() : intent.getAction());
            if (i == 2) {
                assertEquals("slide_menu", intent.getStringExtra("page_from"));
            } else if (i == 4) {
                // The subject must start with the formatted feedback subject, which takes the
                // app's version name, followed by "(".
                assertTrue(intent.getStringExtra(Intent.EXTRA_SUBJECT).startsWith(home.getString(R.string.feedback_email_subject,
                        com.fw.basemodules.utils.AppUtils.getAppVersionName(home)) + "("));
            }
        }
        home.findViewById(R.id.slide_menu_item_rateus).performClick();
        // Rate-us shows a dialog instead of starting a screen; it is dismissed so no dialog stays
        // open over the later taps.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // the boost button, once the score has turned into the boost icon: a scan, then the result page
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                // The score view goes GONE once the home has swapped it for the boost icon, and
                // the boost button is tapped only after that.
                return score.getVisibility() == View.GONE;
            }
        });
        home.findViewById(R.id.boost_button).performClick();
        // run(3000) advances through the scan. The poll uses peek, not next, so the result intent
        // stays queued for the read below.
        run(3000);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(home).peekNextStartedActivity() != null;
            }
        });
        Intent result = next(home);
        assertEquals(BoostFinishActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("PAGE_HOME", result.getStringExtra("PAGE_FROM"));
        // A boost through the home stores a positive last-boost time.
        assertTrue(MemoryUtils.getLastBoostTime(home) > 0L);

        // the home's own entries
        int[] homeEntries = {R.id.clean_entry_layout, R.id.boost_entry_layout, R.id.app_manager_entry_layout, R.id.cpu_cooler_entry_layout};
        String[] homeScreens = {CleanActivity.class.getName(), BoostActivity.class.getName(),
                AppsManagerActivity.class.getName(), CpuCoolerActivity.class.getName()};
        // intent survives the loop so the last entry's intent, the CPU cooler's, can be checked
        // for its extras.
        intent = null;
        for (int i = 0; i < homeEntries.length; i++) {
            home.findViewById(homeEntries[i]).performClick();
            intent = next(home);
            assertEquals(homeScreens[i], intent.getComponent().getClassName());
        }
        assertEquals("cooler", intent.getStringExtra("target"));
        assertEquals("home", intent.getStringExtra("from_home"));

        // back: the hint, then the exit
        back(home);
        // The first back press only shows the exit hint and leaves the home running; the second
        // finishes it.
        assertEquals(home.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        back(home);
        assertTrue(home.isFinishing());
    }

    @Test
    public void aSideMenuEntryTappedAsTheHomeClosesOpensNothing() {
        // Built with no intent, as a plain start would open it.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        controller.get().findViewById(R.id.slide_menu_item_device_info).performClick();
        // The entry's screen starts only after a delay, so the home is destroyed inside that
        // window. run(500) then lets the delay pass, and no screen may be started.
        controller.pause().stop().destroy();
        run(500);
        assertNull(next(controller.get()));
    }

    @Test
    public void backClosesTheBalloonsThenTheDrawerThenShowsTheExitDialogOutsideItsBlockThenTheHint() {
        // the maker's config (as the config request would have cached it) allows the exit dialog
        FullConfig config = new FullConfig();
        // The charging-exit placement is time-restricted with a daily limit of 1, which lets the
        // exit dialog show.
        config.chargingExit = new AdPlacement.Config();
        config.chargingExit.timeRestricted = true;
        config.chargingExit.adSettings = new AdPlacement.AdSettings();
        config.chargingExit.adSettings.dailyLimit = 1;
        String url = AppConfigHolder.getInstance(app()).getAdConfigUrl();
        // Puts the config into the response cache under the app's config URL, so the home reads it
        // as already fetched.
        ResponseCache.put("temp", 60000L, config, url, null);
        try {
            MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
            BalloonsView balloons = (BalloonsView) home.findViewById(R.id.balloon_view);
            // Balloons are shown first so the first back press has them to close.
            balloons.show(new NativeAd(home, "menu"), 0);
            DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
            shadowOf(home).clickMenuItem(android.R.id.home);
            frames(drawer);

            // The first press hides only the balloons; the drawer stays open.
            back(home);
            assertFalse(balloons.shown);
            assertEquals(View.GONE, balloons.getVisibility());
            assertTrue(drawer.isDrawerOpen(GravityCompat.START));

            // The second press closes the drawer and neither starts a screen nor shows a toast.
            back(home);
            frames(drawer);
            assertFalse(drawer.isDrawerOpen(GravityCompat.START));
            assertNull(next(home));
            assertNull(ShadowToast.getTextOfLatestToast());

            // while the exit prompts are blocked, the dialog is skipped
            PrefsTimes.blockFor(home, 60000L);
            back(home);
            assertNull(next(home));
            assertEquals(home.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());

            // A block of 0 ends the blocking. The next press starts LockChargeNotifyActivity and
            // leaves the home open until that dialog's exit button is tapped.
            PrefsTimes.blockFor(home, 0L);
            back(home);
            Intent dialog = next(home);
            assertEquals(LockChargeNotifyActivity.class.getName(), dialog.getComponent().getClassName());
            assertFalse(home.isFinishing());
            // its exit button closes the home too
            Robolectric.buildActivity(LockChargeNotifyActivity.class, dialog).setup().get().findViewById(R.id.lock_charge_exit).performClick();
            assertTrue(home.isFinishing());
        } finally {
            // Overwrites the cached entry for the same URL with null in the finally block, so the
            // config does not reach other tests even if an assertion fails.
            ResponseCache.put("temp", 0L, null, url, null);
        }
    }
}
