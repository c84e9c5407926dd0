/*
 * Runnable that deletes every file whose path is stored in the backup-apps provider, then deletes
 * all rows of that provider through the same content resolver. Files go first because the paths
 * can only be read while the rows still exist.
 */
package com.ralrobex.security.memory.booster.battery.animal;

import android.database.Cursor;
import android.text.TextUtils;

import com.ralrobex.security.memory.booster.battery.model.BackupAppsProvider;

import java.io.File;

final class ClearBackupFilesRunnable implements Runnable
{
    final BearBH bearBH;
    /**
     * mode and deleteFiles are fixed at 1 and true, so run always takes the file-and-row deletion
     * path.
     */
    final int mode = 1;
    final boolean deleteFiles = true;

    ClearBackupFilesRunnable(BearBH bearbh)
    {
        bearBH = bearbh;
    }

    @Override
    public final void run()
    {
        if (mode == 1)
        {
            Cursor cursor = bearBH.getContentResolver().query(BackupAppsProvider.CONTENT_URI, null, null, null, null);
            // A null cursor or an empty table skips the loop entirely.
            if (deleteFiles && cursor != null && cursor.moveToFirst())
            {
                do
                {
                    // column 6 holds the path of the backed-up file
                    String s = cursor.getString(6);
                    // Null or empty paths and missing files are skipped, and the result of delete
                    // is ignored, so a failed deletion leaves the file behind silently.
                    if (!TextUtils.isEmpty(s))
                    {
                        File file = new File(s);
                        if (file.exists())
                        {
                            file.delete();
                        }
                    }
                } while (cursor.moveToNext());
            }
            if (cursor != null)
            {
                cursor.close();
            }
            // The rows are deleted even when the query returned no cursor.
            bearBH.getContentResolver().delete(BackupAppsProvider.CONTENT_URI, null, null);
        }
    }
}
