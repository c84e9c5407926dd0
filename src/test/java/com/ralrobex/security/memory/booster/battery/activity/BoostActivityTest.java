/*
 * Runs the boost screen against faked running processes. ShadowProcessMemory makes a process
 * report its pid in KB, so runApps' pids stand for 50 MB and 100 MB. boost() builds the activity
 * in steps so a watcher on the app-name text records every name shown. It then advances the clock,
 * waits until the screen finishes, and returns the intent for the result page. The tests check the
 * freed total, the boost interval that skips the scan unless ignore_time is set, and the case
 * where nothing runs.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;
import com.ralrobex.security.memory.booster.battery.AppTestBase;
import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * The shadow applies to every test here; the memory figures in runApps rely on it.
 */
@Config(shadows = ShadowProcessMemory.class)
public class BoostActivityTest extends AppTestBase {

    /** Two user apps running, 50 MB and 100 MB (a process uses its pid in KB). */
    private void runApps() {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        // The third column is the pid, read as KB: 51200 KB is 50 MB and 102400 KB is 100 MB, so
        // the total is 153600 KB, or 150L * 1024 * 1024 bytes.
        String[][] apps = {{"com.example.game", "Game", "51200"}, {"com.example.chat", "Chat", "102400"}};
        for (String[] app : apps) {
            PackageInfo info = new PackageInfo();
            info.packageName = app[0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = app[0];
            info.applicationInfo.nonLocalizedLabel = app[1];
            shadowOf(app().getPackageManager()).installPackage(info);
            shadowOf(app().getPackageManager()).setApplicationIcon(app[0], new ColorDrawable(Color.BLUE));
            // The arguments are the process name, the pid and the process's package list.
            processes.add(new ActivityManager.RunningAppProcessInfo(app[0], Integer.parseInt(app[2]), new String[]{app[0]}));
        }
        shadowOf(app().getSystemService(ActivityManager.class)).setProcesses(processes);
    }

    /** Runs the boost screen to its end, noting each app name it shows, and returns the result page's launch. */
    private Intent boost(Intent intent, final Set<String> shownNames) {
        // Only create() runs here, so the watcher is attached before start and resume begin
        // showing names; names shown during resume are not missed.
        ActivityController<BoostActivity> controller = Robolectric.buildActivity(BoostActivity.class, intent).create();
        final BoostActivity boost = controller.get();
        ((TextView) boost.findViewById(R.id.process_app_name)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every name the text takes is recorded; the set collapses repeats.
                shownNames.add(s.toString());
            }

            public void afterTextChanged(Editable s) {
            }
        });
        controller.start().postCreate(null).resume().visible();
        // Advances the screen's animations before polling until it finishes itself.
        run(2000);
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return boost.isFinishing();
            }
        });
        Intent result = shadowOf(boost).getNextStartedActivity();
        assertEquals(BoostFinishActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("PAGE_BOOST", result.getStringExtra("PAGE_FROM"));
        return result;
    }

    @Test
    public void homeBoostEntryListsTheRunningAppsAndOpensTheResultWithTheirTotal() {
        runApps();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.boost_entry_layout).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(BoostActivity.class.getName(), started.getComponent().getClassName());

        Set<String> names = new HashSet<String>();
        Intent result = boost(started, names);

        assertEquals(new HashSet<String>(Arrays.asList("Game", "Chat")), names);
        // Something was freed, so the total is 150 MB and IS_DIRECT_FINISH is false.
        assertEquals(150L * 1024 * 1024, result.getLongExtra("TOTAL_BOOSTED_MEMORY", -1));
        assertFalse(result.getBooleanExtra("IS_DIRECT_FINISH", true));
        // A boost saves its time, so the interval has not yet passed right afterwards.
        assertFalse(MemoryUtils.isBoostIntervalPassed(app()));
        // The boosted packages are polled for, because the set appears in preferences only some
        // time after the result page opens.
        waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return app().getSharedPreferences("CleanMyAndroid", 0).getStringSet("last_boosted_packages", null) != null;
            }
        });
        assertEquals(new HashSet<String>(Arrays.asList("com.example.game", "com.example.chat")),
                app().getSharedPreferences("CleanMyAndroid", 0).getStringSet("last_boosted_packages", null));
    }

    @Test
    public void withinTheIntervalTheScanIsSkippedUnlessIgnoreTimeIsSet() {
        runApps();
        // Saving the boost time as now puts this run inside the interval.
        MemoryUtils.saveBoostTime(app(), System.currentTimeMillis());

        // Inside the interval the scan is skipped, so the result shows 0 with a direct finish.
        Intent skipped = boost(new Intent(app(), BoostActivity.class), new HashSet<String>());
        assertEquals(0L, skipped.getLongExtra("TOTAL_BOOSTED_MEMORY", -1));
        assertTrue(skipped.getBooleanExtra("IS_DIRECT_FINISH", false));

        Intent fromNotification = new Intent(app(), BoostActivity.class)
                .putExtra("from_notification", "121").putExtra("ignore_time", true);
        // ignore_time overrides the interval, so the same running apps are scanned and 150 MB is
        // reported.
        Intent scanned = boost(fromNotification, new HashSet<String>());
        assertEquals(150L * 1024 * 1024, scanned.getLongExtra("TOTAL_BOOSTED_MEMORY", -1));
    }

    @Test
    public void withNothingToFreeTheResultOpensAtOnceWithZero() {
        // runApps is not called, so nothing runs; the result opens directly with 0.
        Intent result = boost(new Intent(app(), BoostActivity.class), new HashSet<String>());
        assertEquals(0L, result.getLongExtra("TOTAL_BOOSTED_MEMORY", -1));
        assertTrue(result.getBooleanExtra("IS_DIRECT_FINISH", false));
    }
}
