/*
 * Checks the large files page. It scans external storage, lists only files above a size limit with
 * the largest first, keeps a running total of the ticked files and deletes files after
 * confirmation dialogs. Tests create files with file, wait in open until the scan has shown its
 * list, then act on rows built fresh from the adapter. Assertions read the activity's items list
 * and adapter directly.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import com.ralrobex.security.memory.booster.battery.AppTestBase;
import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import java.io.File;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class LargeFilesActivityTest extends AppTestBase {

    /**
     * 1048576 bytes; the int product is widened to long, so 12 * MB and larger sizes stay exact.
     */
    private static final long MB = 1024 * 1024;

    /** A file of the given size (sparse) under external storage. */
    private static File file(String path, long size) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        RandomAccessFile out = new RandomAccessFile(file, "rw");
        // setLength sets the length without writing any data, so a 15 MB file is created at once
        // yet still reports its full size.
        out.setLength(size);
        out.close();
        return file;
    }

    private static LargeFilesActivity open(Intent intent) {
        LargeFilesActivity screen = Robolectric.buildActivity(LargeFilesActivity.class, intent).setup().get();
        // The content layout becomes visible only when the scan has ended, so the list is complete
        // once this returns.
        waitUntil(() -> screen.contentLayout.getVisibility() == View.VISIBLE);
        return screen;
    }

    private static List<String> names(LargeFilesActivity screen) {
        List<String> names = new ArrayList<String>();
        for (int i = 0; i < screen.adapter.getCount(); i++) {
            names.add(screen.adapter.getItem(i).name);
        }
        return names;
    }

    private static View row(LargeFilesActivity screen, String name) {
        // Builds a new row for the item at that index, with no view to reuse, so the row shows the
        // item's current state and its clicks act on that item.
        return screen.adapter.getView(names(screen).indexOf(name), null, screen.listView);
    }

    /** Confirms the latest dialog (its positive button). */
    private static void confirm() {
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_positive).performClick();
    }

    /**
     * The expected text of the selected-size label for a given byte total.
     */
    private static String selected(LargeFilesActivity screen, long size) {
        return screen.getString(R.string.large_files_selected, MemoryUtils.formatSize(size));
    }

    @Test
    public void sideMenuListsOnlyLargeFilesAndDeletesTheTickedOnes() throws Exception {
        File zip = file("Download/big.zip", 12 * MB);
        File film = file("Movies/film.mp4", 15 * MB);
        File small = file("Download/small.txt", MB);
        MainActivity main = AppsManagerActivityTest.openHome();
        main.findViewById(R.id.slide_menu_item_large_file).performClick();
        run(500);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LargeFilesActivity.class.getName(), next.getComponent().getClassName());

        LargeFilesActivity screen = open(next);
        // The 1 MB file is left out, and the rest are ordered by size, largest first: 15 MB before
        // 12 MB.
        assertEquals(Arrays.asList("film.mp4", "big.zip"), names(screen));
        row(screen, "film.mp4").performClick();
        row(screen, "big.zip").performClick();
        // 15 MB + 12 MB = 27 MB ticked.
        assertEquals(selected(screen, 27 * MB), screen.selectedSizeView.getText().toString());

        // Deleting here takes one confirmation, after which the ticked files are removed from
        // items and from disk and the empty view shows.
        screen.deleteButton.performClick();
        confirm();
        waitUntil(() -> screen.items.isEmpty());
        assertFalse(zip.exists());
        assertFalse(film.exists());
        assertTrue(small.exists());
        assertEquals(0, screen.adapter.getCount());
        assertEquals(View.VISIBLE, screen.emptyView.getVisibility());
    }

    @Test
    public void rowAndCheckboxTicksAddUpToTheSelectedTotal() throws Exception {
        file("a.bin", 11 * MB);
        file("b.bin", 12 * MB);
        file("c.bin", 13 * MB);
        LargeFilesActivity screen = open(null);
        // With nothing ticked, the delete button is disabled; a.bin is listed, so 11 MB is already
        // above the size limit.
        assertFalse(screen.deleteButton.isEnabled());

        row(screen, "a.bin").performClick();
        row(screen, "b.bin").performClick();
        row(screen, "c.bin").findViewById(R.id.large_file_check).performClick();
        row(screen, "a.bin").performClick();
        // Row clicks and checkbox clicks both toggle: 11 + 12 + 13 = 36 MB are ticked, then
        // unticking a.bin leaves 25 MB.
        assertEquals(selected(screen, 25 * MB), screen.selectedSizeView.getText().toString());
        assertTrue(screen.deleteButton.isEnabled());

        row(screen, "b.bin").findViewById(R.id.large_file_check).performClick();
        // Unticking b.bin by its checkbox and c.bin by its row brings the total to 0, which
        // disables delete again.
        row(screen, "c.bin").performClick();
        assertEquals(selected(screen, 0), screen.selectedSizeView.getText().toString());
        assertFalse(screen.deleteButton.isEnabled());
    }

    @Test
    public void longPressDeletesThatFileOnlyAfterBothDialogs() throws Exception {
        File a = file("a.bin", 11 * MB);
        File b = file("b.bin", 12 * MB);
        LargeFilesActivity screen = open(null);

        // A long press opens a first dialog, and confirming it opens a second; the file is deleted
        // only once that one is confirmed too.
        row(screen, "b.bin").performLongClick();
        confirm();
        assertTrue(b.exists());
        confirm();
        waitUntil(() -> screen.items.size() == 1);
        assertFalse(b.exists());
        assertTrue(a.exists());
        assertEquals(Arrays.asList("a.bin"), names(screen));
    }
}
