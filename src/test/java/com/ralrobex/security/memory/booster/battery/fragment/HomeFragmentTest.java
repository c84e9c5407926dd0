/*
 * Checks the home screen's score and label for five fake devices, building a fresh MainActivity
 * for each one.
 */
package com.ralrobex.security.memory.booster.battery.fragment;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;
import com.ralrobex.security.memory.booster.battery.AppTestBase;
import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.activity.MainActivity;
import com.ralrobex.security.memory.booster.battery.activity.MainActivityTest;
import com.robinhood.ticker.TickerView;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class HomeFragmentTest extends AppTestBase {

    @Test
    public void scoreFallsWithMemoryUseAndRunningAppsIntoItsBands() {
        long gb = MainActivityTest.GB;
        // {total RAM, free RAM, other apps running}, and the score and label the home shows:
        // 100 - 0.4 * percent of RAM used - 0.6 * apps, at least 0; below 60 bad, below 80 good
        long[][] devices = {{0, 0, 0}, {4 * gb, 2 * gb, 0}, {4 * gb, 0, 0}, {4 * gb, 0, 1}, {4 * gb, 0, 150}};
        // Worked through: 4 GB with 2 GB free is 50 % used, so 100 - 20 = 80, Excellent. All RAM
        // used with one app gives 100 - 40 - 0.6 = 59.4, shown as 59 and Bad. 150 apps give -30,
        // held at 0. No RAM at all reads as 100.
        String[][] shown = {{"100", "Excellent"}, {"80", "Excellent"}, {"60", "Good"}, {"59", "Bad"}, {"0", "Bad"}};
        for (int i = 0; i < devices.length; i++) {
            MainActivityTest.device(app(), devices[i][0], devices[i][1], (int) devices[i][2]);
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            run(2000);
            MainActivity home = controller.get();
            assertEquals(shown[i][0], ((TickerView) home.findViewById(R.id.score)).getText());
            assertEquals(shown[i][1], ((TextView) home.findViewById(R.id.score_desc)).getText().toString());
            // Torn down so the next row starts from a fresh activity.
            controller.pause().stop().destroy();
        }
    }
}
