/*
 * Checks the device information page opened from the side menu. Its RecyclerView shows name and
 * value rows for build, screen, storage and battery figures, which the tests feed through
 * Robolectric's Build, StatFs and Environment shadows and a sticky battery broadcast. rows forces
 * the list to lay out every row, and collect walks the views to map each name to its value. The
 * xhdpi 360 x 640 dp screen makes the resolution 720 x 1280 pixels.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import com.ralrobex.security.memory.booster.battery.AppTestBase;
import com.ralrobex.security.memory.booster.battery.R;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class DeviceInfoActivityTest extends AppTestBase {

    /**
     * The level is given out of a scale of 100 and the temperature in tenths of a degree Celsius.
     * Because the broadcast is sticky, a receiver registered later still gets it.
     */
    private void battery(int level, int tenthsCelsius) {
        app().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, level)
                .putExtra(BatteryManager.EXTRA_SCALE, 100).putExtra(BatteryManager.EXTRA_TEMPERATURE, tenthsCelsius));
    }

    /** The screen's rows once its last group (BATTERY) is shown: name -> value. */
    private static Map<String, String> rows(DeviceInfoActivity screen) {
        final RecyclerView list = (RecyclerView) screen.findViewById(R.id.recycler_view);
        final Map<String, String> rows = new HashMap<String, String>();
        waitUntil(() -> {
            // A RecyclerView binds only the rows that fit, so it is laid out 720 by 20000 pixels
            // to bind them all. This repeats on each poll until the Temperature row, which belongs
            // to the last group, has appeared.
            list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 720, 20000);
            collect(list, rows);
            return rows.containsKey("Temperature");
        });
        return rows;
    }

    /**
     * Walks the view tree depth first, pairing each view with id name with the value view in the
     * same parent; if a name repeats, the value found last wins.
     */
    private static void collect(View view, Map<String, String> rows) {
        if (view.getId() == R.id.name) {
            View value = ((View) view.getParent()).findViewById(R.id.value);
            rows.put(((TextView) view).getText().toString(), ((TextView) value).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    @Test
    public void theSideMenuOpensTheDeviceFiguresAndCloseFinishes() {
        ShadowBuild.setBrand("Acme");
        ShadowBuild.setModel("Acme X1");
        ShadowBuild.setVersionRelease("7.1.2");
        // registerStats takes the total, free and available block counts. The expected figures
        // match 4096-byte blocks shown in units of 10^9 bytes: 4000000 blocks is 16.384e9 bytes,
        // shown as 16.38 GB, and 1000000 blocks shows as 4.10 GB.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 4000000, 1000000, 1000000);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The same rule gives 8000000 × 4096 = 32.768e9 bytes, shown as 32.77 GB, and 6000000
        // blocks, shown as 24.58 GB.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8000000, 6000000, 6000000);
        battery(87, 312);
        MainActivity home = NotificationsCleanActivityTest.home();
        Intent intent = NotificationsCleanActivityTest.sideMenu(home, R.id.slide_menu_item_device_info);
        assertEquals(DeviceInfoActivity.class.getName(), intent.getComponent().getClassName());
        DeviceInfoActivity screen = Robolectric.buildActivity(DeviceInfoActivity.class, intent).setup().get();

        Map<String, String> rows = rows(screen);
        assertEquals("Acme", rows.get("Brand"));
        assertEquals("Acme X1", rows.get("Model"));
        assertEquals("7.1.2", rows.get("Android version"));
        assertEquals("720 x 1280", rows.get("Resolution"));
        assertEquals("16.38 GB", rows.get("Internal storage total"));
        assertEquals("4.10 GB", rows.get("Internal storage available"));
        assertEquals("32.77 GB", rows.get("External storage total"));
        assertEquals("24.58 GB", rows.get("External storage available"));
        assertEquals("87%", rows.get("Battery level"));

        Toolbar toolbar = (Toolbar) screen.findViewById(R.id.toolbar);
        // The toolbar's navigation icon is an ImageButton child, so clicking every ImageButton
        // presses it, and that must finish the page.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theBatteryTemperatureIsShownInCelsiusAndWholeFahrenheit() {
        battery(50, 375);   // 37.5 °C = 99.5 °F
        DeviceInfoActivity screen = Robolectric.buildActivity(DeviceInfoActivity.class).setup().get();
        // Both figures are cut to whole numbers rather than rounded; rounding would give 38 and
        // 100.
        assertEquals("37°C / 99°F", rows(screen).get("Temperature"));
    }
}
