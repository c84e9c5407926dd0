package com.ralrobex.security.memory.booster.battery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.KeyEvent;
import com.fw.basemodules.ad.strategy.StrategyManagerTest;
import com.fw.basemodules.data.config.FullConfig;
import com.ralrobex.security.memory.booster.battery.AppTestBase;
import com.ralrobex.security.memory.booster.battery.R;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** The home's back key asks ChargingExitDialogStrategy before the two-press exit. */
public class MainActivityBackKeyTest extends AppTestBase {

    @After
    public void dropConfig() {
        StrategyManagerTest.serveConfig(app(), null);
    }

    private static void back(MainActivity home) {
        home.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void backOpensTheExitDialogWhenTheStrategyAllowsItAndOtherwiseExits() {
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(home).clearNextStartedActivities();

        // no config: the strategy stays idle, the first press only shows the exit hint
        back(home);
        assertEquals(home.getString(R.string.exit_hint), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        assertFalse(home.isFinishing());

        // a config allowing one exit dialog a day: the next press opens it instead of leaving
        FullConfig fc = new FullConfig();
        fc.chargingExit = StrategyManagerTest.enabled(0, 0, 1, 0);
        StrategyManagerTest.serveConfig(app(), fc);
        back(home);
        assertEquals(LockChargeNotifyActivity.class.getName(),
                shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertFalse(home.isFinishing());

        // today's one is used: the press leaves the app
        back(home);
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(home.isFinishing());
    }
}
