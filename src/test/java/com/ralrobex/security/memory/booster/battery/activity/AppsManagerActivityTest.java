/*
 * Drives the apps manager screen through Robolectric. The helpers install fake packages whose APKs
 * are real files of a chosen size, run the scan that fills the apps table, open the screen and
 * wait for its list, and then read rows by the APP_NAME column of the adapter's cursor. Other test
 * classes reuse install, scanAtStart, open and backUp. install must run before scanAtStart, and
 * scanAtStart before open, for an app to be listed. The tests cover listing, search, sorting,
 * uninstalling, selection sizes, backup and dropping an app on its removal broadcast.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.fw.apps.AppMonitor;
import com.fw.apps.AppScanTask;
import com.ralrobex.security.memory.booster.battery.AppTestBase;
import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.appsmanager.AppBackupFiles;
import com.ralrobex.security.memory.booster.battery.appsmanager.UninstallReceiver;
import com.ralrobex.security.memory.booster.battery.model.BackupAppsProvider;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

public class AppsManagerActivityTest extends AppTestBase {

    /** Installs a package on the test's device, its APK a file of the given size. */
    static void install(String pkg, String label, boolean system, long updated, int apkBytes) throws IOException {
        // The APK lives in the cache dir under the package name, and its length becomes the size
        // the screen reports; for example, 100 * 1024 bytes shows as 100 KB.
        File apk = new File(RuntimeEnvironment.getApplication().getCacheDir(), pkg + ".apk");
        FileOutputStream out = new FileOutputStream(apk);
        // Only the file's length matters, so it is written as zeros.
        out.write(new byte[apkBytes]);
        out.close();
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        // Every fake app is version 1.0, which is why backup files are named label_1.0.apk.
        info.versionName = "1.0";
        // lastUpdateTime is what the date sort orders by.
        info.lastUpdateTime = updated;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.sourceDir = apk.getPath();
        // FLAG_SYSTEM makes the app a system app: it is listed after all user apps and its
        // uninstall entry does nothing.
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    /** The start's scan of the installed apps into the apps table (CleanApplication runs it). */
    static void scanAtStart() {
        // Runs the scan synchronously on the test thread, so the apps table is filled before the
        // screen opens.
        new AppScanTask(AppMonitor.getInstance(RuntimeEnvironment.getApplication())).run();
    }

    /** The home screen. */
    static MainActivity openHome() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    static AppsManagerActivity open(Intent intent) {
        final AppsManagerActivity screen = Robolectric.buildActivity(AppsManagerActivity.class, intent).setup().get();
        // The list turns visible once the screen has loaded its cursor, so callers can read the
        // adapter right away.
        waitUntil(() -> screen.listView.getVisibility() == View.VISIBLE);
        return screen;
    }

    /** The listed apps' names that start with one of the given prefixes, in list order. */
    private static List<String> names(AppsManagerActivity screen, String... prefixes) {
        // Filtering by prefix ignores any packages the test environment lists besides the ones
        // installed here. A name matching two prefixes is added twice, so tests pass prefixes that
        // do not overlap.
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < screen.adapter.getCount(); i++) {
            Cursor c = (Cursor) screen.adapter.getItem(i);
            String name = c.getString(c.getColumnIndexOrThrow("APP_NAME"));
            for (String prefix : prefixes) {
                if (name.startsWith(prefix)) {
                    names.add(name);
                }
            }
        }
        return names;
    }

    /**
     * Builds a fresh view for the first row whose APP_NAME matches, and fails the test if there is
     * none.
     */
    static View row(AppsManagerActivity screen, String name) {
        for (int i = 0; i < screen.adapter.getCount(); i++) {
            Cursor c = (Cursor) screen.adapter.getItem(i);
            if (name.equals(c.getString(c.getColumnIndexOrThrow("APP_NAME")))) {
                return screen.adapter.getView(i, null, screen.listView);
            }
        }
        throw new AssertionError("no row " + name);
    }

    /** Long-presses the app's row (select mode) and backs it up from the bottom bar. */
    static void backUp(AppsManagerActivity screen, String name) {
        // A long press enters select mode with this row selected; run(100) lets the bottom bar
        // appear before its backup button is clicked.
        row(screen, name).performLongClick();
        run(100);
        screen.findViewById(R.id.action_backup_layout).performClick();
        // completeNumView gets text only once the backup finishes, so it serves as the completion
        // signal.
        final TextView done = screen.completeNumView;
        waitUntil(() -> done.getText().length() > 0);
    }

    private static void sortBy(AppsManagerActivity screen, int optionId) {
        // The sort menu item opens a dialog; clicking one of its options applies that order to the
        // list.
        shadowOf(screen).clickMenuItem(R.id.menu_backup_sort);
        ShadowDialog.getLatestDialog().findViewById(optionId).performClick();
    }

    /** Clicks the n-th entry (0 open, 1 uninstall, 2 backup) of the row's action popup. */
    private static Dialog clickAction(AppsManagerActivity screen, String name, int entry) {
        // A plain click outside select mode opens the row's action popup; its entries are the
        // children of operation_container, in order.
        row(screen, name).performClick();
        run(100);
        Dialog popup = ShadowDialog.getLatestDialog();
        ((ViewGroup) popup.findViewById(R.id.operation_container)).getChildAt(entry).performClick();
        run(100);
        // The popup is returned so the caller can check whether the action closed it.
        return popup;
    }

    @Test
    public void homeEntryListsSearchesSortsUninstallsBacksUpAndDropsARemovedApp() throws Exception {
        // Sizes and dates differ so both sorts are visible: Alpha is 2000 bytes, Beta 100 KB, and
        // the system app Bsystem is newest but is still listed last.
        install("com.test.alpha", "Alpha", false, 3000L, 2000);
        install("com.test.beta", "Beta", false, 2000L, 100 * 1024);
        install("com.test.sys", "Bsystem", true, 5000L, 10);
        scanAtStart();
        MainActivity main = openHome();
        main.findViewById(R.id.app_manager_entry_layout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AppsManagerActivity.class.getName(), next.getComponent().getClassName());
        AppsManagerActivity screen = open(next);
        assertEquals(Arrays.asList("Alpha", "Beta", "Bsystem"), names(screen, "Alpha", "B"));

        // The search matches case-insensitively inside the name, so "bet" finds Beta.
        screen.searchEdit.setText("bet");
        assertEquals(Arrays.asList("Beta"), names(screen, "Alpha", "B"));
        screen.searchDeleteView.performClick();
        // Sorting by name in descending order puts Beta before Alpha, and the system app Bsystem
        // still comes after both.
        sortBy(screen, R.id.filter_name_desc);
        assertEquals(Arrays.asList("Beta", "Alpha", "Bsystem"), names(screen, "Alpha", "B"));

        // A user app's uninstall starts ACTION_DELETE for package:com.test.alpha and closes the
        // popup.
        Dialog popup = clickAction(screen, "Alpha", 1);
        Intent uninstall = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals(Uri.parse("package:com.test.alpha"), uninstall.getData());
        assertFalse(popup.isShowing());
        // A system app's uninstall starts nothing and leaves the popup open, so it is dismissed by
        // hand.
        popup = clickAction(screen, "Bsystem", 1);
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertTrue(popup.isShowing());
        popup.dismiss();
        run(100);

        // the selection bar counts the selected apps and adds up their sizes
        row(screen, "Beta").performLongClick();
        run(100);
        // Worked sizes: Beta alone is 102400 bytes, which shows as 100 KB. Adding Alpha's 2000
        // bytes gives 104400 bytes, about 101.95 KB, which is shown rounded as 102 KB.
        assertEquals("1 item, 100 KB", screen.fileCountView.getText().toString());
        row(screen, "Alpha").performClick();
        run(100);
        assertEquals("2 items, 102 KB", screen.fileCountView.getText().toString());
        // Clicking Alpha again in select mode deselects it, so only Beta is backed up, which gives
        // Success:1.
        row(screen, "Alpha").performClick();
        run(100);
        screen.findViewById(R.id.action_backup_layout).performClick();
        waitUntil(() -> screen.completeNumView.getText().length() > 0);
        assertEquals("Backup completed(Success:1)", screen.completeNumView.getText().toString());
        // The copy is named label_version.apk in the backup folder and has the same length as the
        // source APK.
        File backup = new File(AppBackupFiles.getBackupPath(), "Beta_1.0.apk");
        assertEquals(100 * 1024, backup.length());
        // The provider keeps one row per backup, holding the package and the copy's absolute path.
        Cursor rows = app().getContentResolver().query(BackupAppsProvider.CONTENT_URI,
                new String[]{"PACKAGE_NAME", "APP_BACKUP_PATH"}, null, null, null);
        assertTrue(rows.moveToFirst());
        assertEquals("com.test.beta", rows.getString(0));
        assertEquals(backup.getAbsolutePath(), rows.getString(1));
        assertEquals(1, rows.getCount());
        rows.close();

        // The package is deleted first, so the rescan that follows the broadcast no longer finds
        // it.
        shadowOf(app().getPackageManager()).deletePackage("com.test.alpha");
        Intent removed = new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.test.alpha"));
        // This checks that UninstallReceiver is the receiver registered for the removal action
        // before the broadcast is sent to it directly.
        assertTrue(shadowOf(app()).getReceiversForIntent(new Intent(removed.getAction())).get(0) instanceof UninstallReceiver);
        // Robolectric gives manifest receivers their actions only (no data scheme): sent to the declared one by name
        removed.setComponent(new ComponentName(app(), UninstallReceiver.class));
        app().sendBroadcast(removed);
        // Both conditions are needed, because the list is briefly replaced while the screen
        // reloads after the removal.
        waitUntil(() -> screen.listView.getVisibility() == View.VISIBLE && names(screen, "Alpha").isEmpty());
        assertEquals(Arrays.asList("Beta", "Bsystem"), names(screen, "Alpha", "B"));
        // a cleared search lists the installed apps only
        screen.searchEdit.setText("B");
        screen.searchDeleteView.performClick();
        assertEquals(Arrays.asList("Beta", "Bsystem"), names(screen, "Alpha", "B"));
    }

    @Test
    public void eachSortOrderKeepsUserAppsFirst() throws Exception {
        // Name, size and date orders all differ: Apple is 300 bytes from time 2000, Banana 100
        // bytes from 3000, and Cherry 200 bytes from 1000. Aardvark is a system app, first by
        // name, smallest and newest, yet it must come last in every order.
        install("com.test.a", "Apple", false, 2000L, 300);
        install("com.test.b", "Banana", false, 3000L, 100);
        install("com.test.c", "Cherry", false, 1000L, 200);
        install("com.test.s", "Aardvark", true, 4000L, 50);
        scanAtStart();
        AppsManagerActivity screen = open(null);
        int[] options = {R.id.filter_name_asc, R.id.filter_name_desc, R.id.filter_size_asc,
                R.id.filter_size_desc, R.id.filter_date_asc, R.id.filter_date_desc};
        // Worked example: size ascending is Banana (100), Cherry (200), Apple (300); date
        // ascending is Cherry (1000), Apple (2000), Banana (3000).
        String[][] orders = {
                {"Apple", "Banana", "Cherry"}, {"Cherry", "Banana", "Apple"}, {"Banana", "Cherry", "Apple"},
                {"Apple", "Cherry", "Banana"}, {"Cherry", "Apple", "Banana"}, {"Banana", "Apple", "Cherry"}};
        for (int i = 0; i < options.length; i++) {
            sortBy(screen, options[i]);
            List<String> expected = new ArrayList<String>(Arrays.asList(orders[i]));
            expected.add("Aardvark");
            assertEquals("order " + i, expected, names(screen, "Apple", "Banana", "Cherry", "Aardvark"));
        }
    }

    @Test
    public void searchKeepsQuotesInsideTheNameAndShowsTheEmptyViewWhenNothingMatches() throws Exception {
        install("com.test.q", "Bob's Game", false, 1000L, 10);
        install("com.test.p", "Bobs", false, 2000L, 10);
        scanAtStart();
        AppsManagerActivity screen = open(null);

        // An apostrophe in the search text is matched literally against the name.
        screen.searchEdit.setText("Bob's");
        assertEquals(Arrays.asList("Bob's Game"), names(screen, "Bob"));
        assertEquals(View.VISIBLE, screen.listView.getVisibility());

        // A doubled quote is not folded into one, so nothing matches and the empty view replaces
        // the list.
        screen.searchEdit.setText("Bob''s");
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
        assertEquals(View.GONE, screen.listView.getVisibility());
    }
}
