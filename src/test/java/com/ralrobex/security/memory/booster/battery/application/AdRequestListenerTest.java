/*
 * Tests the gate that the app's popup notifier puts in front of ad requests. Each check seeds
 * three stamps in PrefsStore: the time of the last requests, how many there were, and when the
 * last popup was shown. It then hands the notifier a fresh strategy with showCount 1 and reads
 * whether the strategy was left alone or reset to 0. One test also runs a whole request through
 * slot 40 and checks the analytics log, the stamps, and that no window or popup flag is left
 * behind. The default time zone is moved so local time is noon, keeping every offset used here
 * inside today.
 */
package com.ralrobex.security.memory.booster.battery.application;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.ad.strategy.impl.PopupNotifyStrategy;
import com.fw.basemodules.utils.PrefsStore;
import com.ralrobex.security.memory.booster.battery.AppTestBase;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

public class AdRequestListenerTest extends AppTestBase {
    private static final long MIN = 60 * 1000L;
    private static final long DAY = 24 * 60 * MIN;
    private TimeZone zone;

    /** Makes it midday now, so "10 minutes ago" is the same day (the daily count is reset on a new day). */
    @Before
    public void midday() {
        zone = TimeZone.getDefault();
        // The offset is half a day minus the UTC time of day, so local time is now % DAY + offset
        // = 12:00. At 03:00 UTC the offset is +9 h; at 18:00 UTC it is -6 h.
        TimeZone.setDefault(new SimpleTimeZone((int) (DAY / 2 - System.currentTimeMillis() % DAY), "midday"));
    }

    @After
    public void restoreZone() {
        // The default zone is shared by the whole JVM, so it is put back for the tests that
        // follow.
        TimeZone.setDefault(zone);
    }

    private PrefsStore prefs() {
        return PrefsStore.getInstance(app());
    }

    /** Hands the app's popup notifier a strategy after the given stamps; true when it went on (not reset). */
    private boolean passes(long requestAgo, int requests, long shownAgo) {
        long now = System.currentTimeMillis();
        prefs().putLong("ad_request_date", now - requestAgo);
        prefs().putInt("ad_request_num", requests);
        prefs().putLong("last_fnav_show_time", now - shownAgo);
        PopupNotifyStrategy strategy = new PopupNotifyStrategy(app());
        strategy.showCount = 1;
        AppConfigHolder.getInstance(app()).getPopupNotifier().requestAd(strategy);
        return strategy.showCount == 1;
    }

    @Test
    public void popupStrategyLoadsSlot40AndEndsWithoutAWindow() {
        prefs().putString("ad_slot_config", "{\"groups\":[{\"adType\":40,\"enabled\":true,\"format\":2,"
                + "\"mode\":1,\"defaultAdType\":2,\"items\":[{\"network\":\"fb\",\"placementId\":\"P40\","
                + "\"adType\":2,\"price\":1.0,\"weight\":1.0,\"style\":1}]}]}");
        final PopupNotifyStrategy strategy = new PopupNotifyStrategy(app());
        strategy.prepare();
        strategy.showCount = 1;

        strategy.getCallback().onTriggered(strategy, null);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return strategy.showCount == 0;
            }
        });

        // the loader found the config of slot 40 (the only slot seeded), its network failed, the end reset the stamp
        boolean slotFound = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            slotFound |= item.msg.equals("mediation/getConfig_B/success");
        }
        assertTrue(slotFound);
        assertEquals(1, prefs().getInt("ad_request_num"));
        assertEquals(0L, prefs().getLong("ad_request_date", -1L));
        ShadowWindowManagerImpl windows = Shadow.extract(app().getSystemService(Context.WINDOW_SERVICE));
        assertTrue(windows.getViews().isEmpty());
        assertFalse(prefs().getBoolean("popup_show", false));
    }

    @Test
    public void requestsAfterFiveMinutesAreCappedAtThreeUntilHalfAnHourOrTheNextDay() {
        // A request 4 min ago is refused even at count 0. At 10 min, a count of 2 passes and 3 is
        // refused. At 31 min the cap of 3 no longer holds, and a day later even a count of 5
        // passes.
        assertFalse(passes(4 * MIN, 0, DAY));
        assertTrue(passes(10 * MIN, 2, DAY));
        assertFalse(passes(10 * MIN, 3, DAY));
        assertTrue(passes(31 * MIN, 3, DAY));
        assertTrue(passes(DAY, 5, DAY));
        // The new-day pass just above set the stored count back to 0.
        assertEquals(0, prefs().getInt("ad_request_num"));
    }

    @Test
    public void refusedWhileAPopupShowsOrWithinFiveMinutesOfTheLastOne() {
        // The request stamps are a day old here, so only the last-shown time and popup_show decide
        // the outcome.
        assertFalse(passes(DAY, 0, 4 * MIN));
        assertTrue(passes(DAY, 0, 6 * MIN));
        prefs().putBoolean("popup_show", true);
        assertFalse(passes(DAY, 0, DAY));
    }
}
