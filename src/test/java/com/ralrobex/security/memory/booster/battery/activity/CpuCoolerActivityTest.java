/*
 * Checks the CPU cooler page. It reads the battery temperature from the sticky
 * ACTION_BATTERY_CHANGED broadcast and shows it in the unit chosen through MemoryUtils. After its
 * run it shows one degree lower and opens BoostFinishActivity with PAGE_COOLER. The time of the
 * last cool is kept under last_cpu_cooler_time in the CleanMyAndroid preferences, and a visit
 * within two minutes of it finishes at once with IS_DIRECT_FINISH set.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.BatteryManager;
import com.ralrobex.security.memory.booster.battery.AppTestBase;
import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.ralrobex.security.memory.booster.battery.d.TemperatureReader;
import java.util.concurrent.Callable;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowChoreographer;

public class CpuCoolerActivityTest extends AppTestBase {

    @Before
    public void batteryAt41Degrees() {
        ShadowChoreographer.setPaused(true);
        // The reader's static value is reset so that a temperature left over from another test
        // cannot replace the one broadcast here.
        TemperatureReader.currentTemperature = 0;
        // Battery temperature extras are in tenths of a degree Celsius, so 412 is 41.2 ℃, which
        // the page shows as 41 ℃.
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED)
                .putExtra(BatteryManager.EXTRA_TEMPERATURE, 412));
    }

    private static Callable<Boolean> shows(final CpuCoolerActivity cooler, final String text) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(cooler.tempText.getText().toString());
            }
        };
    }

    /** The result page the activity opened: its page and whether it was a direct finish, or null. */
    private static String result(Activity activity) {
        // getShortClassName drops the package prefix, which is why the expected strings begin with
        // ".activity."; IS_DIRECT_FINISH reads as false when it is absent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName() + " "
                + next.getStringExtra("PAGE_FROM") + " " + next.getBooleanExtra("IS_DIRECT_FINISH", false);
    }

    private static CpuCoolerActivity openFromHome(MainActivity main) {
        main.findViewById(R.id.cpu_cooler_entry_layout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CpuCoolerActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CpuCoolerActivity.class, next).setup().get();
    }

    @Test
    public void coolerEntryShowsTheBatteryTemperatureInTheChosenUnitThenTheResultAndSkipsWithinTwoMinutes() {
        // Unit 1 selects Fahrenheit, and the expected 105℉ matches 41 × 1.8 + 32 = 105.8 cut to a
        // whole number.
        MemoryUtils.setTemperatureUnit(app(), 1);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        CpuCoolerActivity cooler = openFromHome(main);
        waitUntil(shows(cooler, "105℉"));
        // After 6000 ms the run is over: the page shows 104℉, which is 40 ℃, and has opened the
        // result with the direct flag false.
        run(6000);
        assertTrue(cooler.isFinishing());
        assertEquals("104℉", cooler.tempText.getText().toString());
        assertEquals(".activity.BoostFinishActivity PAGE_COOLER false", result(cooler));

        // The cool just done is under two minutes old, so this visit finishes at once and opens
        // the result as a direct finish.
        CpuCoolerActivity again = openFromHome(main);
        assertTrue(again.isFinishing());
        assertEquals(".activity.BoostFinishActivity PAGE_COOLER true", result(again));
    }

    @Test
    public void celsiusIsShownAsRead() {
        CpuCoolerActivity cooler = Robolectric.buildActivity(CpuCoolerActivity.class).setup().get();
        waitUntil(shows(cooler, "41℃"));
        run(6000);
        assertEquals("40℃", cooler.tempText.getText().toString());
    }

    @Test
    public void aCoolWithinTwoMinutesGoesStraightToTheResultAndKeepsItsTime() {
        SharedPreferences prefs = app().getSharedPreferences("CleanMyAndroid", 0);
        // 119 s ago falls inside the two-minute window and 121 s falls outside it, which pins the
        // edge near 120 s.
        long last = System.currentTimeMillis() - 119000L;
        prefs.edit().putLong("last_cpu_cooler_time", last).commit();
        CpuCoolerActivity recent = Robolectric.buildActivity(CpuCoolerActivity.class).setup().get();
        assertTrue(recent.isFinishing());
        assertEquals(".activity.BoostFinishActivity PAGE_COOLER true", result(recent));
        // A direct finish leaves the stored time unchanged, so skipping does not extend the
        // window.
        assertEquals(last, prefs.getLong("last_cpu_cooler_time", 0));

        prefs.edit().putLong("last_cpu_cooler_time", System.currentTimeMillis() - 121000L).commit();
        CpuCoolerActivity later = Robolectric.buildActivity(CpuCoolerActivity.class).setup().get();
        // Outside the window the page stays open and starts no result until its run ends.
        assertFalse(later.isFinishing());
        assertNull(result(later));
    }
}
