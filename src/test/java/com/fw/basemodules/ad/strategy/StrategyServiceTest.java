/*
 * End-to-end Robolectric test of the screen-on path. It serves a config that enables three
 * strategies, switches the charge lock screen on, sends ACTION_SCREEN_ON and checks that a
 * StrategyService start was requested. Robolectric only records service starts, so the test builds
 * the service from the recorded intent, runs its start command and then waits for the strategies'
 * visible effects.
 */
package com.fw.basemodules.ad.strategy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import com.fw.basemodules.ad.strategy.impl.ChargeLockScreenStrategy;
import com.fw.basemodules.data.config.FullConfig;
import com.fw.basemodules.model.AdPlacement;
import com.fw.basemodules.strategy.CleanStrategy;
import com.fw.basemodules.strategy.DailyUnFinishStrategy;
import com.fw.basemodules.strategy.FloatWindowStrategy;
import com.fw.basemodules.utils.PrefsTimes;
import com.ralrobex.security.memory.booster.battery.AppTestBase;
import java.util.concurrent.Callable;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

public class StrategyServiceTest extends AppTestBase {

    @After
    public void dropConfig() {
        StrategyManagerTest.serveConfig(app(), null);
    }

    /**
     * Looks a strategy up by class and fails with the class's simple name when it is not
     * registered, so a missing registration names itself.
     */
    private Strategy registered(Class<?> type) {
        Strategy strategy = (Strategy) StrategyManager.getInstance(app()).getStrategy(type);
        assertNotNull(type.getSimpleName(), strategy);
        return strategy;
    }

    @Test
    public void screenOnRunsEveryRegisteredStrategyThroughTheService() {
        // One placement is shared by all three strategies: enabled all day, up to 5 displays, no
        // interval.
        AdPlacement.Config on = StrategyManagerTest.enabled(0, 0, 5, 0);
        FullConfig fc = new FullConfig();
        fc.appLock = on;
        fc.floatWindow = on;
        fc.dailyUnFinish = on;
        StrategyManagerTest.serveConfig(app(), fc);
        PrefsTimes.setLockscreenEnabled(app(), true);
        // Drops the service starts made during app start-up, so the next start read is the one the
        // broadcast caused.
        shadowOf(app()).clearStartedServices();

        app().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        run(100);
        Intent started = shadowOf(app()).getNextStartedService();
        assertEquals(StrategyService.class.getName(), started.getComponent().getClassName());
        // startCommand(0, 1) passes flags 0 and start id 1.
        Robolectric.buildService(StrategyService.class, started).create().startCommand(0, 1);

        // the config's strategies fire: the app-lock one posts the smart-lock notice, the others stay marked
        // by their callbacks until a display is recorded ...
        final NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        final Strategy floatWindow = registered(FloatWindowStrategy.class);
        final Strategy dailyUnFinish = registered(DailyUnFinishStrategy.class);
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shadowOf(nm).getNotification(116) != null
                        && floatWindow.showCount + dailyUnFinish.showCount == 2;
            }
        });
        // ... one with no config stays idle, and the charge lock screen the user switched on (no gates) is counted
        assertEquals(0, registered(CleanStrategy.class).showCount);
        Strategy lock = registered(ChargeLockScreenStrategy.class);
        assertEquals(1, StrategyPrefs.getInstance(app()).getTimesToday(lock));
    }
}
