/*
 * Tests the ignore-list screen. Mode 1 lists the apps on the ignore list; mode 2 lists the user
 * apps that can be added. App names come from the adapter's cursor, and each app's IS_CLEAN_WHITE
 * flag is read straight from the apps provider. Apps are installed and scanned with the apps
 * manager helpers. The screen is opened from the home menu, without its PAGE_TARGET extra, or with
 * it, and each step waits for the mode and visible list it expects.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import com.ralrobex.security.memory.booster.battery.AppTestBase;
import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.model.AppsProvider;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class AppsStatusManagerActivityTest extends AppTestBase {

    private static List<String> names(AppsStatusManagerActivity screen) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < screen.adapter.getCount(); i++) {
            Cursor c = (Cursor) screen.adapter.getItem(i);
            names.add(c.getString(c.getColumnIndexOrThrow("APP_NAME")));
        }
        return names;
    }

    /** Waits for the list of the given mode (mode 1 retries five times, a second apart, while empty). */
    private static void waitForMode(AppsStatusManagerActivity screen, int mode) {
        // The mode alone is not enough: the test also needs that mode's list to have loaded and
        // become visible before it reads the adapter.
        waitUntil(() -> screen.mode == mode && screen.listView.getVisibility() == View.VISIBLE);
    }

    /** Taps the app's row (its option area), the only way the screen changes an app. */
    private static void tap(AppsStatusManagerActivity screen, String name) {
        // The name must be listed, because indexOf returns -1 for a missing name.
        int position = names(screen).indexOf(name);
        // The click goes to the option area inside the row rather than to the row itself.
        screen.adapter.getView(position, null, screen.listView).findViewById(R.id.app_option_layout).performClick();
    }

    private int ignored(String pkg) {
        // The value for one package is 1 while it is on the ignore list and 0 once it is removed,
        // as the assertions below show.
        Cursor c = app().getContentResolver().query(AppsProvider.CONTENT_URI, new String[]{"IS_CLEAN_WHITE"},
                "PACKAGE_NAME=?", new String[]{pkg}, null);
        // The package is assumed to be in the apps table, so there is a first row to read.
        c.moveToFirst();
        int value = c.getInt(0);
        c.close();
        return value;
    }

    private static void installApps() throws Exception {
        AppsManagerActivityTest.install("com.test.alpha", "Alpha", false, 1000L, 10);
        AppsManagerActivityTest.install("com.test.beta", "Beta", false, 1000L, 10);
        // The system app is installed so the test can show that mode 2 offers only the user apps
        // Alpha and Beta.
        AppsManagerActivityTest.install("com.test.sys", "System", true, 1000L, 10);
        AppsManagerActivityTest.scanAtStart();
    }

    @Test
    public void homeMenuOpensTheEmptyIgnoreListWhereUserAppsAreAddedAndRemoved() throws Exception {
        installApps();
        MainActivity main = AppsManagerActivityTest.openHome();
        shadowOf(main).clickMenuItem(R.id.action_ignore_list);
        Intent next = shadowOf(main).getNextStartedActivity();
        // The home menu opens the screen with PAGE_TARGET 1, the ignore-list mode.
        assertEquals(1, next.getIntExtra("PAGE_TARGET", 0));
        AppsStatusManagerActivity screen = Robolectric.buildActivity(AppsStatusManagerActivity.class, next).setup().get();
        waitForMode(screen, 1);
        assertEquals(0, names(screen).size());

        // With the ignore list empty, position 0 of the ListView's own adapter (not
        // screen.adapter) is what switches the screen to mode 2.
        screen.listView.getAdapter().getView(0, null, screen.listView).performClick();
        waitForMode(screen, 2);
        assertEquals(Arrays.asList("Alpha", "Beta"), names(screen));
        tap(screen, "Alpha");
        assertEquals(1, ignored("com.test.alpha"));
        assertEquals(screen.getString(R.string.ignore_list_added, "Alpha"), ShadowToast.getTextOfLatestToast());

        // Key code 4 is KEYCODE_BACK; in mode 2 it returns to mode 1 rather than closing the
        // screen.
        screen.onKeyDown(4, null);
        waitForMode(screen, 1);
        assertEquals(Arrays.asList("Alpha"), names(screen));
        tap(screen, "Alpha");
        assertEquals(0, ignored("com.test.alpha"));
        assertEquals(screen.getString(R.string.ignore_list_removed, "Alpha"), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutItsTargetTheScreenClosesAndLoadsNothing() throws Exception {
        installApps();
        List<Throwable> crashes = new ArrayList<Throwable>();
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        // Failures on other threads go to the default handler, so they are collected here to prove
        // none happened. The previous handler is put back in finally so later tests keep it.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            AppsStatusManagerActivity screen = Robolectric.buildActivity(AppsStatusManagerActivity.class).setup().get();
            // Advances the clock far enough for delayed and background work to run, had any been
            // started.
            run(1500);
            assertTrue(screen.isFinishing());
            assertEquals(Arrays.asList(), crashes);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    @Test
    public void searchListsOnlyMatchingNamesOrTheEmptyView() throws Exception {
        installApps();
        Intent intent = new Intent(app(), AppsStatusManagerActivity.class).putExtra("PAGE_TARGET", 1);
        AppsStatusManagerActivity screen = Robolectric.buildActivity(AppsStatusManagerActivity.class, intent).setup().get();
        waitForMode(screen, 1);
        // switchMode(2) is called directly rather than through the empty list's first row.
        screen.switchMode(2);
        waitForMode(screen, 2);

        screen.searchEdit.setText("bet");
        assertEquals(Arrays.asList("Beta"), names(screen));
        // No name contains "zzz", so the empty view replaces the list.
        screen.searchEdit.setText("zzz");
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        assertEquals(View.GONE, screen.listView.getVisibility());
    }
}
