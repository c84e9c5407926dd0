/*
 * Drives the home-screen boost shortcut end to end under Robolectric. Opening the home page asks
 * the launcher to add a shortcut, and it does so only once. Starting the shortcut's intent stops
 * the running background apps, shows how many were stopped and how much memory that freed, then
 * closes the page. Running processes come from the ActivityManager shadow, and ShadowProcessMemory
 * records each package it is asked to kill in the list read in setUp, so setUp must run before
 * each test.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import com.ralrobex.security.memory.booster.battery.AppTestBase;
import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.ralrobex.security.memory.booster.battery.model.AppsProvider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowChoreographer;

@Config(shadows = ShadowProcessMemory.class)
public class BoostShortCutActivityTest extends AppTestBase {

    private ActivityManager am;
    private List<String> killed;

    @Before
    public void setUp() {
        // Pausing the choreographer ties frame callbacks to the clock the tests advance, so text
        // changes and closing follow the run calls.
        ShadowChoreographer.setPaused(true);
        am = (ActivityManager) app().getSystemService(Context.ACTIVITY_SERVICE);
        // This is the shadow's own list rather than a snapshot, so kills the activity makes later
        // show up here without reading it again.
        killed = ((ShadowProcessMemory) Shadow.extract(am)).killed;
    }

    /**
     * Packages get pids 10240, 20480, 30720 and so on in the order given. With four apps, as in
     * the first test, they use 10, 20, 30 and 40 MB, so stopping only com.other.one and
     * com.other.two frees 30 MB.
     */
    private void runningApps(String... packages) {
        List<ActivityManager.RunningAppProcessInfo> processes = new ArrayList<ActivityManager.RunningAppProcessInfo>();
        for (int i = 0; i < packages.length; i++) {
            // ShadowProcessMemory: a pid of 10240 * (i + 1) uses (i + 1) * 10 MB.
            processes.add(new ActivityManager.RunningAppProcessInfo(packages[i], 10240 * (i + 1),
                    new String[]{packages[i]}));
        }
        shadowOf(am).setProcesses(processes);
    }

    /**
     * The shadow keeps every broadcast sent since the test began, so the count grows only when a
     * new install-shortcut request is sent.
     */
    private List<Intent> shortcutRequests() {
        List<Intent> requests = new ArrayList<Intent>();
        for (Intent intent : shadowOf(app()).getBroadcastIntents()) {
            if ("com.android.launcher.action.INSTALL_SHORTCUT".equals(intent.getAction())) {
                requests.add(intent);
            }
        }
        return requests;
    }

    private BoostShortCutActivity tapShortcut(Intent shortcut) {
        // setup takes the page through create, start and resume with the given intent. The 8000 ms
        // then run let the boost finish and show its figure, while the first test shows the page
        // is still open after them.
        BoostShortCutActivity boost = Robolectric.buildActivity(BoostShortCutActivity.class, shortcut).setup().get();
        run(8000);
        return boost;
    }

    @Test
    public void firstStartAddsTheShortcutWhichStopsTheBackgroundAppsShowsWhatItFreedAndCloses() throws Exception {
        // an app on the ignore list and a system app run too: the boost leaves them alone and out of its figure
        AppsManagerActivityTest.install("com.other.kept", "Kept", false, 1000L, 10);
        AppsManagerActivityTest.install("com.other.sys", "System", true, 1000L, 10);
        AppsManagerActivityTest.scanAtStart();
        ContentValues ignore = new ContentValues();
        ignore.put("IS_CLEAN_WHITE", 1);
        // IS_CLEAN_WHITE = 1 on the provider row marks com.other.kept as ignored, so it must stay
        // out of both the killed set and the 30 MB figure.
        app().getContentResolver().update(AppsProvider.CONTENT_URI, ignore, "PACKAGE_NAME=?", new String[]{"com.other.kept"});
        runningApps("com.other.one", "com.other.two", "com.other.kept", "com.other.sys");
        Robolectric.buildActivity(MainActivity.class).setup();
        // The request's EXTRA_SHORTCUT_INTENT is the intent the launcher would start on a tap.
        assertEquals(1, shortcutRequests().size());
        Intent shortcut = shortcutRequests().get(0).getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
        assertEquals(BoostShortCutActivity.class.getName(), shortcut.getComponent().getClassName());
        assertTrue(app().getSharedPreferences("CleanMyAndroid", 0).getBoolean("is_created_clean_shortcut", false));
        // A second home start must not send another request, because is_created_clean_shortcut is
        // now true; nothing is stopped until the shortcut is tapped.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(1, shortcutRequests().size());
        assertTrue(killed.isEmpty());

        BoostShortCutActivity boost = tapShortcut(shortcut);
        // Compared as sets because the test does not fix the order of the kills.
        assertEquals(new HashSet<String>(Arrays.asList("com.other.one", "com.other.two")), new HashSet<String>(killed));
        // The count goes into the text as the string "2", next to the formatted 30 MB.
        assertEquals(boost.getString(R.string.process_clean_done_title, "2", MemoryUtils.formatSize(30 * 1024 * 1024)),
                boost.sizeText.getText().toString());
        assertFalse(boost.isFinishing());
        run(5000);
        assertTrue(boost.isFinishing());
    }

    @Test
    public void nothingToDoShowsThePlainText() {
        // With no running apps there is nothing to stop, so the title without figures is shown.
        BoostShortCutActivity empty = tapShortcut(new Intent(app(), BoostShortCutActivity.class));
        assertEquals(empty.getString(R.string.process_clean_done_title2), empty.sizeText.getText().toString());

        runningApps("com.other.one");
        // A tap straight after the previous boost stops nothing, even though an app is now
        // running, and shows the same plain title.
        BoostShortCutActivity justCleaned = tapShortcut(new Intent(app(), BoostShortCutActivity.class));
        assertTrue(killed.isEmpty());
        assertEquals(empty.getString(R.string.process_clean_done_title2), justCleaned.sizeText.getText().toString());
    }
}
