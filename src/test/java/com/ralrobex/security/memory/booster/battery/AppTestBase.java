/*
 * Base class for the app's Robolectric tests. Before each test, binding CleanerService yields a
 * real binder. The run and waitUntil helpers alternate advancing the paused main looper's clock
 * with short real sleeps, so background threads can progress and post back. After each test,
 * animations are cleared and each listed singleton's instance field is nulled, so the next test
 * gets fresh instances bound to its own Context.
 */
package com.ralrobex.security.memory.booster.battery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.os.Looper;
import com.ralrobex.security.memory.booster.battery.service.CleanerService;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Base of the app's Robolectric tests: helpers to let background work and the main looper run, and a reset of
 *  the app's singletons after each test (they keep the Context of the test that made them). */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Classes whose static self-typed instance field clearSingletons nulls. A name here that no
     * longer resolves makes Class.forName throw and fails the teardown.
     */
    private static final String[] SINGLETONS = {
        "com.ralrobex.security.memory.booster.battery.model.AppsRepository",
        "com.ralrobex.security.memory.booster.battery.notification.NotificationSettings",
        "com.ralrobex.security.memory.booster.battery.d.AppExitHelper",
        "com.ralrobex.security.memory.booster.battery.d.Analytics",
        "com.ralrobex.security.memory.booster.battery.d.SettingsUtils",
        "com.fw.si.SwipeManager",
        "com.fw.si.settings.SwipePrefs",
        "com.fw.basemodules.ad.strategy.StrategyRegistry",
        "com.fw.basemodules.ad.strategy.StrategyManager",
        "com.fw.basemodules.ad.strategy.StrategyPrefs",
        "com.fw.basemodules.ad.mediation.AdCache",
        "com.fw.basemodules.ad.core.AdController",
        "com.fw.basemodules.ad.loader.AdLoader",
        "com.fw.basemodules.AppConfigHolder",
        "com.fw.basemodules.wuu.WuuManager",
        "com.fw.basemodules.push.PushMessageStore",
        "com.fw.basemodules.ad.db.AdRecordStore",
        "com.fw.basemodules.utils.PrefsStore",
        "com.fw.apps.AppDatabase",
        "com.fw.apps.AppMonitor",
    };

    /** The home binds CleanerService 15 s after it starts; Robolectric hands over only the binder it is given. */
    @Before
    public void serveCleanerService() {
        shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), CleanerService.class),
                Robolectric.setupService(CleanerService.class).onBind(null));
    }

    protected Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Lets the main looper run for the given time, in small steps, while background threads work. */
    protected static void run(long millis) {
        // Each step advances the looper clock 50 ms and sleeps 5 ms of real time. The step count
        // rounds up: run(120) does three steps, 150 ms of looper time.
        for (long done = 0; done < millis; done += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            sleep(5);
        }
    }

    /** Runs the main looper until the condition holds (real time limit 30 s; looper clock 50 ms a step). */
    protected static void waitUntil(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 30000;
        try {
            // The condition is checked before the first step, so a condition that is already true
            // returns at once. Each later step adds 50 ms of looper time and 10 ms of real sleep.
            while (!condition.call()) {
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not reached in time");
                }
                shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
                sleep(10);
            }
        } catch (RuntimeException | AssertionError e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // Restores the interrupt flag instead of dropping it; the caller's loop still carries
            // on.
            Thread.currentThread().interrupt();
        }
    }

    @After
    public void resetSingletons() throws Exception {
        // Robolectric empties the main looper after a test; NineOldAndroids' animations left running would then
        // keep it from scheduling the frames of the next test's animations.
        com.nineoldandroids.animation.ValueAnimator.clearAllAnimations();
        clearSingletons();
    }

    /** Also run as each test's application starts (TestCleanApplication), as a background thread of the test before
     *  may have made a singleton again, with its old Context, after the reset. */
    static void clearSingletons() throws Exception {
        for (String name : SINGLETONS) {
            for (Field field : Class.forName(name).getDeclaredFields()) {
                // Only static, non-final fields typed as the class itself match, such as
                // StrategyManager's own StrategyManager field; other statics keep their values.
                // Final fields are skipped because Field.set cannot change a static final field.
                if (Modifier.isStatic(field.getModifiers()) && !Modifier.isFinal(field.getModifiers())
                        && field.getType().getName().equals(name)) {
                    field.setAccessible(true);
                    field.set(null, null);
                }
            }
        }
    }
}
