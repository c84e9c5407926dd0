/*
 * Checks the backup history screen end to end. One test backs an app up through the apps manager
 * helpers, opens the history from the manager's button, then restores and deletes the backup. The
 * other inserts a provider row whose APK file is never written. Both drive the first row's popup
 * through clickAction. Both confirm deletion by counting the backup table through backupRows, and
 * by the empty view replacing the list.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.ralrobex.security.memory.booster.battery.AppTestBase;
import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.appsmanager.AppBackupFiles;
import com.ralrobex.security.memory.booster.battery.model.BackupAppsProvider;
import java.io.File;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class AppsBackupHistoryActivityTest extends AppTestBase {

    /** Clicks the n-th entry (0 restore, 1 delete) of the first row's popup, then lets it close. */
    private static void clickAction(AppsBackupHistoryActivity history, int entry) {
        // getView with a null convertView builds a fresh row for position 0. Clicking it opens the
        // action popup, which is then read back as the latest dialog.
        history.adapter.getView(0, null, history.listView).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.operation_container))
                .getChildAt(entry).performClick();
        // Gives the popup's dismissal and the chosen action's posted work time to finish before
        // the caller checks results.
        run(100);
    }

    private int backupRows() {
        // No projection, selection or sort, so the count covers every row of the backup table.
        Cursor rows = app().getContentResolver().query(BackupAppsProvider.CONTENT_URI, null, null, null, null);
        int count = rows.getCount();
        rows.close();
        return count;
    }

    @Test
    public void backupMadeInTheAppsManagerIsListedRestoredAndDeleted() throws Exception {
        // A 5000-byte APK for label Beta at version 1.0 yields the backup file name Beta_1.0.apk
        // checked below.
        AppsManagerActivityTest.install("com.test.beta", "Beta", false, 2000L, 5000);
        AppsManagerActivityTest.scanAtStart();
        AppsManagerActivity manager = AppsManagerActivityTest.open(null);
        AppsManagerActivityTest.backUp(manager, "Beta");
        manager.backupViewBtn.performClick();
        // The history screen is not started for real; its launch intent is captured and handed to
        // buildActivity so the screen gets the same extras.
        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals(AppsBackupHistoryActivity.class.getName(), next.getComponent().getClassName());

        AppsBackupHistoryActivity history = Robolectric.buildActivity(AppsBackupHistoryActivity.class, next).setup().get();
        assertEquals(1, history.adapter.getCount());
        View row = history.adapter.getView(0, null, history.listView);
        assertEquals("Beta", ((TextView) row.findViewById(R.id.backup_app_name)).getText().toString());

        // Entry 0 restores: it starts an ACTION_VIEW install intent with the APK MIME type for the
        // backup file.
        clickAction(history, 0);
        Intent install = shadowOf(history).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File backup = new File(AppBackupFiles.getBackupPath(), "Beta_1.0.apk");
        assertTrue(install.getData().toString().endsWith("/Beta_1.0.apk"));
        // available() of 5000 shows that the intent's URI resolves to the whole backup copy of the
        // 5000-byte APK.
        assertEquals(5000, history.getContentResolver().openInputStream(install.getData()).available());

        // Entry 1 deletes both the file and its provider row; with no rows left the empty view
        // takes the list's place.
        clickAction(history, 1);
        assertFalse(backup.exists());
        assertEquals(0, backupRows());
        assertEquals(View.VISIBLE, history.emptyView.getVisibility());
        assertEquals(View.GONE, history.listView.getVisibility());
    }

    @Test
    public void rowWhoseFileIsGoneIsNotRestoredAndCanBeDeleted() {
        ContentValues values = new ContentValues();
        values.put("PACKAGE_NAME", "com.test.gone");
        values.put("APP_NAME", "Gone");
        values.put("APP_VERSION", "2.0");
        // The path names a file that is never created, so the row exists with nothing behind it.
        values.put("APP_BACKUP_PATH", new File(AppBackupFiles.getBackupPath(), "Gone_2.0.apk").getPath());
        app().getContentResolver().insert(BackupAppsProvider.CONTENT_URI, values);
        AppsBackupHistoryActivity history = Robolectric.buildActivity(AppsBackupHistoryActivity.class).setup().get();

        // Restoring a row with no file starts no activity and shows backup_file_missing with the
        // app's name instead.
        clickAction(history, 0);
        assertNull(shadowOf(history).getNextStartedActivity());
        assertEquals(history.getString(R.string.backup_file_missing, "Gone"), ShadowToast.getTextOfLatestToast());

        // Deletion still removes the row when there is no file to delete.
        clickAction(history, 1);
        assertEquals(0, backupRows());
        assertEquals(View.VISIBLE, history.emptyView.getVisibility());
    }
}
