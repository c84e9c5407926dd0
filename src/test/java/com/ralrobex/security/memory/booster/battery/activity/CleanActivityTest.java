/*
 * Checks the junk clean page reached from the home screen. It scans an app cache file, a DCIM
 * thumbnail file and the memory of running apps, and lists one row for each. After its countdown
 * it deletes the files, stops the apps and opens BoostFinishActivity with the total freed. A
 * finished clean is remembered in the CleanMyAndroid preferences, and while it is fresh a new
 * visit skips the scan and goes straight to the result. The static helpers write and finishing are
 * shared with other tests.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import com.ralrobex.security.memory.booster.battery.AppTestBase;
import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;

@Config(shadows = ShadowProcessMemory.class)
public class CleanActivityTest extends AppTestBase {

    @Before
    public void setUp() {
        ShadowChoreographer.setPaused(true);
    }

    /**
     * Creates the folder, then writes a file of the given number of zero bytes and returns it so
     * tests can later check it was deleted.
     */
    static File write(File dir, String name, int bytes) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[bytes]);
        out.close();
        return file;
    }

    /**
     * A condition for waitUntil that turns true once the activity has called finish.
     */
    static Callable<Boolean> finishing(final Activity activity) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return activity.isFinishing();
            }
        };
    }

    /**
     * Reads the size summary in the result list's child at index, so the row must already be laid
     * out on screen to be read.
     */
    private static String row(CleanActivity activity, int index) {
        return ((TextView) activity.resultList.getChildAt(index).findViewById(R.id.clean_files_summary))
                .getText().toString();
    }

    /**
     * The shadow removes the intent it hands back, so a second call returns only a later start, or
     * null.
     */
    private static String startedPage(Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName() + " " + next.getStringExtra("PAGE_FROM");
    }

    /**
     * Builds CleanActivity from the exact intent the home page started, so any extras the home
     * page sets reach the page.
     */
    private ActivityController<CleanActivity> openFromHome(MainActivity main) {
        main.findViewById(R.id.clean_entry_layout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CleanActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(CleanActivity.class, next).setup();
    }

    /**
     * The 360 x 640 dp screen is tall enough for all three result rows to exist as list children,
     * which row needs.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void cleanEntryScansAndCleansTheDeviceJunkThenAFreshCleanGoesStraightToTheResult() throws Exception {
        // 300 KB in the app's own external cache folder and 200 KB in the hidden DCIM thumbnails
        // folder are the two junk items the scan must find.
        final File cache = write(new File(Environment.getExternalStorageDirectory(),
                "Android/data/" + app().getPackageName() + "/cache"), "a.tmp", 300 * 1024);
        final File thumbnail = write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM),
                ".thumbnails"), "t.jpg", 200 * 1024);
        ActivityManager am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        // By the ShadowProcessMemory rule that pid 10240 × n uses n × 10 MB, pid 40960 gives n =
        // 4, so this app uses 40 MB, which is the 40960 × 1024 bytes held in memory.
        shadowOf(am).setProcesses(Arrays.asList(
                new ActivityManager.RunningAppProcessInfo("com.other.app", 40960, new String[]{"com.other.app"})));
        long memory = 40960 * 1024L;
        final List<String> killed = ((ShadowProcessMemory) Shadow.extract(am)).killed;
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

        ActivityController<CleanActivity> controller = openFromHome(main);
        final CleanActivity clean = controller.get();
        // The rows come in a fixed order: cache first, thumbnails second, memory last.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return clean.resultList.getChildCount() == 3;
            }
        });
        assertEquals(MemoryUtils.formatSize(300 * 1024), row(clean, 0));
        assertEquals(MemoryUtils.formatSize(200 * 1024), row(clean, 1));
        assertEquals(MemoryUtils.formatSize(memory), row(clean, 2));

        // The page finishes on its own after the countdown, but deleting and killing may complete
        // later, so they are waited for separately.
        waitUntil(finishing(clean));
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !cache.exists() && !thumbnail.exists() && !killed.isEmpty();
            }
        });
        assertEquals(Arrays.asList("com.other.app"), killed);
        Intent result = shadowOf(clean).getNextStartedActivity();
        assertEquals(BoostFinishActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("PAGE_CLEAN", result.getStringExtra("PAGE_FROM"));
        // The total is the sum of the three rows: 307200 + 204800 + 41943040 = 42455040 bytes.
        assertEquals(300 * 1024 + 200 * 1024 + memory, result.getLongExtra("TOTAL_BOOSTED_MEMORY", 0));
        controller.destroy();

        // A clean right after the first one counts as fresh, so this page finishes within 100 ms
        // and opens the result without scanning.
        CleanActivity again = openFromHome(main).get();
        run(100);
        assertTrue(again.isFinishing());
        assertEquals(BoostFinishActivity.class.getName() + " PAGE_CLEAN", startedPage(again));
    }

    @Test
    public void aCleanStaysFreshForFiveMinutes() {
        SharedPreferences prefs = app().getSharedPreferences("CleanMyAndroid", 0);
        // A clean completed 4 minutes ago is still fresh, so the page goes straight to the result.
        prefs.edit().putBoolean("is_clean_complete", true)
                .putLong("clean_complete_last_time", System.currentTimeMillis() - 4 * 60000L).commit();
        CleanActivity fresh = Robolectric.buildActivity(CleanActivity.class).setup().get();
        run(100);
        assertTrue(fresh.isFinishing());
        assertEquals(BoostFinishActivity.class.getName() + " PAGE_CLEAN", startedPage(fresh));

        // At 6 minutes the clean is stale, so the page scans, sets its result adapter and stays
        // open without starting anything.
        prefs.edit().putLong("clean_complete_last_time", System.currentTimeMillis() - 6 * 60000L).commit();
        final CleanActivity stale = Robolectric.buildActivity(CleanActivity.class).setup().get();
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return stale.resultList.getAdapter() != null;
            }
        });
        assertFalse(stale.isFinishing());
        assertNull(startedPage(stale));
    }

    @Test
    public void aTapDuringTheCountdownCleansOnce() {
        // The default screen (320x470 dp) shows the first of the three rows only.
        final CleanActivity clean = Robolectric.buildActivity(CleanActivity.class).setup().get();
        // The countdown bar becomes visible once the scan is over, so the first tap lands during
        // the countdown.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return clean.timeProgressLayout.getVisibility() == View.VISIBLE;
            }
        });
        clean.bottomButtonLayout.performClick();
        run(3000);
        // The first tap starts cleaning at once; the second tap comes while that clean is under
        // way.
        assertEquals(clean.getString(R.string.clean_junk_files), clean.scanStatusText.getText().toString());
        clean.bottomButtonLayout.performClick();
        waitUntil(finishing(clean));
        run(5000);

        // Exactly one result page is started, because the first read takes it and the second finds
        // none; the second tap did not start another clean.
        assertEquals(BoostFinishActivity.class.getName() + " PAGE_CLEAN", startedPage(clean));
        assertNull(startedPage(clean));
    }
}
