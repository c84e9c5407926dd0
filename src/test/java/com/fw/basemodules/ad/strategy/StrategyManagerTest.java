/*
 * Robolectric tests of StrategyManager.shouldShow against the registered exit-dialog strategy.
 * Each check serves a FullConfig whose chargingExit placement comes from enabled(), then asks the
 * manager; some tests also edit StrategyPrefs (install time, last display) to move time. A served
 * config stays in place until dropConfig clears it after each test, so a bare shouldShow call
 * reuses the last one. serveConfig and enabled are public static because StrategyServiceTest
 * builds its configs with them.
 */
package com.fw.basemodules.ad.strategy;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.ad.strategy.impl.ChargingExitDialogStrategy;
import com.fw.basemodules.data.config.FullConfig;
import com.fw.basemodules.http.ResponseCache;
import com.fw.basemodules.model.AdPlacement;
import com.ralrobex.security.memory.booster.battery.AppTestBase;
import java.util.Calendar;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** The gates of StrategyManager.shouldShow, on the exit-dialog strategy the app registers at start. */
public class StrategyManagerTest extends AppTestBase {

    private static final long HOUR = 3600 * 1000L;

    /** Serves fc as the module's config: FullConfigLoader finds it in its response cache, as after a fetch
     *  (null takes it out again). */
    public static void serveConfig(Context context, FullConfig fc) {
        ResponseCache.put("temp", fc != null ? HOUR : 0, fc,
                AppConfigHolder.getInstance(context).getAdConfigUrl(), new String[0]);
    }

    /** An enabled placement shown from start to end hour, at most dailyLimit times a day, intervalSeconds apart. */
    public static AdPlacement.Config enabled(int startHour, int endHour, int dailyLimit, int intervalSeconds) {
        // Setting timeRestricted to true acts as the enable switch in these tests: clearing it
        // stops the placement from ever showing. A startHour equal to endHour, as in enabled(0, 0,
        // 9, 0), covers the whole day.
        AdPlacement.Config config = new AdPlacement.Config();
        config.timeRestricted = true;
        config.startHour = startHour;
        config.endHour = endHour;
        config.intervalSeconds = intervalSeconds;
        config.adSettings = new AdPlacement.AdSettings();
        config.adSettings.dailyLimit = dailyLimit;
        return config;
    }

    private StrategyManager manager;
    private ChargingExitDialogStrategy exit;

    @Before
    public void registeredAtStart() {
        manager = StrategyManager.getInstance(app());
        exit = (ChargingExitDialogStrategy) manager.getStrategy(ChargingExitDialogStrategy.class);
    }

    @After
    public void dropConfig() {
        serveConfig(app(), null);
    }

    private boolean showsWith(AdPlacement.Config config) {
        FullConfig fc = new FullConfig();
        fc.chargingExit = config;
        serveConfig(app(), fc);
        return manager.shouldShow(exit, null);
    }

    private void lastShown(long millisAgo) {
        // Rewrites the stored last-display time directly, so a test can age a display without
        // waiting; for example, lastShown(HOUR + 1000) dates it an hour and a second back.
        StrategyPrefs.getInstance(app()).getPrefs().edit()
                .putLong(StrategyPrefs.getLastDisplayKey(exit), System.currentTimeMillis() - millisAgo).apply();
    }

    @Test
    public void aDisabledTooEarlyOrStillPendingStrategyNeverShows() {
        AdPlacement.Config off = enabled(0, 0, 9, 0);
        off.timeRestricted = false;
        assertFalse(showsWith(off));

        // the base time counts from the app's first start
        AdPlacement.Config early = enabled(0, 0, 9, 0);
        early.baseTimeSeconds = 3600;
        assertFalse(showsWith(early));
        // An install an hour and a second ago is past the 3600-second base time.
        StrategyPrefs.getInstance(app()).setInstallTime(System.currentTimeMillis() - HOUR - 1000);
        assertTrue(showsWith(early));

        assertTrue(showsWith(enabled(0, 0, 9, 0)));
        exit.showCount = 1; // dispatched, display not yet recorded
        assertFalse(manager.shouldShow(exit, null));
    }

    @Test
    public void hourWindowRunsFromStartToEndAndMayWrapPastMidnight() {
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(System.currentTimeMillis());
        int h = now.get(Calendar.HOUR_OF_DAY);

        // With h as the current hour, the checks below work as follows. [h, h+1) contains now, and
        // [h+1, h+2) does not. h to h-1 wraps through midnight and contains now. h+1 to h wraps
        // but stops just short of h, so the end hour is excluded. Equal start and end mean all
        // day.
        assertTrue(showsWith(enabled(h, h + 1, 9, 0)));
        assertFalse(showsWith(enabled(h + 1, h + 2, 9, 0)));
        assertTrue(showsWith(enabled(h, h - 1, 9, 0)));
        assertFalse(showsWith(enabled(h + 1, h, 9, 0)));
        assertTrue(showsWith(enabled(h + 5, h + 5, 9, 0)));
    }

    @Test
    public void dailyLimitCountsTodaysDisplaysOnly() {
        // A daily limit of 0 blocks even the first display.
        assertFalse(showsWith(enabled(0, 0, 0, 0)));

        assertTrue(showsWith(enabled(0, 0, 2, 0)));
        exit.recordDisplay();
        assertTrue(manager.shouldShow(exit, null));
        exit.recordDisplay();
        assertFalse(manager.shouldShow(exit, null));

        // Dating the last display two days back means the two displays no longer count as today's,
        // so the limit of 2 has room again.
        lastShown(48 * HOUR);
        assertTrue(manager.shouldShow(exit, null));
    }

    @Test
    public void intervalMustPassSinceTheLastDisplay() {
        assertTrue(showsWith(enabled(0, 0, 9, 3600)));
        exit.recordDisplay();
        assertFalse(manager.shouldShow(exit, null));
        // One display does not reach the limit of 9, so only the interval decides: display is
        // blocked right after it and allowed once an hour and a second have passed. The 30-day
        // case that follows keeps that display. 2,592,000 s is 2,592,000,000 ms, which is above
        // Integer.MAX_VALUE (2,147,483,647), and the gate must still refuse.
        lastShown(HOUR + 1000);
        assertTrue(manager.shouldShow(exit, null));

        // 30 days in seconds overflows an int once in milliseconds
        assertFalse(showsWith(enabled(0, 0, 9, 30 * 24 * 3600)));
    }
}
