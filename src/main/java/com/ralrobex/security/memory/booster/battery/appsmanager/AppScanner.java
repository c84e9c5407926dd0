/*
 * Runs as an AsyncTaskBase: onPreExecute reports the start, doInBackground copies in 64 KB chunks
 * and sleeps to stay on the time budget, and onPostExecute passes the code and target to the
 * callback. A copy is kept and recorded only if it ran to the end with no cancel and no error; any
 * other run deletes the partial target. The record links the copy to its package by looking up the
 * source APK path in the apps table.
 */
package com.ralrobex.security.memory.booster.battery.appsmanager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.SystemClock;

import com.ralrobex.security.memory.booster.battery.d.AsyncTaskBase;
import com.ralrobex.security.memory.booster.battery.model.AppsProvider;
import com.ralrobex.security.memory.booster.battery.model.BackupAppsProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Backs up one app: copies its APK into AppBackupFiles.getBackupPath() as
 * "name_version.apk" and records the copy in BackupAppsProvider. The copy is paced to take at
 * least maxDuration, so the progress can be followed. The callback hears onStart and
 * onProgress(bytes copied since the last call) and, unless the task was cancelled,
 * onFinish(RESULT_SUCCESS or another code, the target file), all on the main thread.
 */
public class AppScanner extends AsyncTaskBase<Void, Long, Integer> {

    /** Time in ms a whole backup run is spread over; the caller shares it out per app. */
    public static final long totalDuration = 3000L;
    /**
     * Callers compare against RESULT_SUCCESS; any other code means the copy was dropped.
     */
    public static final int RESULT_SUCCESS = 1;
    private static final int RESULT_FAILED = 0;

    public interface ScanCallback {
        void onStart();

        void onFinish(int state, File file);

        void onProgress(long bytes);
    }

    private final Context context;
    private final String apkPath;
    private final String name;
    private final String version;
    private final ScanCallback callback;
    private final long maxDuration;
    private final File target;

    public AppScanner(Context context, String apkPath, String name, String version,
            ScanCallback callback, long maxDuration) {
        this.context = context.getApplicationContext();
        this.apkPath = apkPath;
        this.name = name;
        this.version = version;
        this.callback = callback;
        this.maxDuration = maxDuration;
        // The target is fixed when the task is built, so a second backup with the same name and
        // version overwrites the earlier file. Example: "My App" at "2.1" gives My_App_2.1.apk.
        this.target = new File(AppBackupFiles.getBackupPath(),
                AppBackupFiles.toFileSafe(name) + "_" + AppBackupFiles.toFileSafe(version) + ".apk");
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected Integer doInBackground() {
        long start = SystemClock.uptimeMillis();
        InputStream in = null;
        OutputStream out = null;
        boolean done = false;
        try {
            File source = new File(apkPath);
            long total = source.length();
            // The folder may not exist before the first backup. If it cannot be made, the
            // FileOutputStream throws and the run ends in RESULT_FAILED.
            target.getParentFile().mkdirs();
            in = new FileInputStream(source);
            out = new FileOutputStream(target);
            byte[] buffer = new byte[64 * 1024];
            long copied = 0;
            int read;
            while ((read = in.read(buffer)) != -1) {
                // Cancellation is checked once per chunk, so at most one more read happens after a
                // cancel.
                if (isCancelled()) {
                    break;
                }
                out.write(buffer, 0, read);
                copied += read;
                publishProgress(Long.valueOf(read));
                if (total > 0) {
                    // The wait is the time the copied share should take within maxDuration, minus
                    // the time already spent. Example: maxDuration 3000 ms, with 5 of 10 MB copied
                    // after 500 ms, gives 3000*5/10-500 = 1000 ms. A fast copy sleeps, a slow one
                    // never does, and an empty source (total 0) is not paced.
                    long wait = maxDuration * copied / total - (SystemClock.uptimeMillis() - start);
                    if (wait > 0) {
                        Thread.sleep(wait);
                    }
                }
            }
            // done stays false if any step threw, including an interrupted sleep.
            done = !isCancelled();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (!done) {
            target.delete();
            return RESULT_FAILED;
        }
        record();
        return RESULT_SUCCESS;
    }

    /** Replaces any earlier record of the same file with one for this copy. */
    private void record() {
        String packageName = null;
        // The package name comes from the apps table row with this APK path; if there is no such
        // row it stays null and is stored as null.
        Cursor cursor = context.getContentResolver().query(AppsProvider.CONTENT_URI,
                new String[]{"PACKAGE_NAME"}, "APP_APK_PATH=?", new String[]{apkPath}, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                packageName = cursor.getString(0);
            }
            cursor.close();
        }
        String path = target.getAbsolutePath();
        // Deleting by path before inserting keeps only one row per backup file.
        context.getContentResolver().delete(BackupAppsProvider.CONTENT_URI, "APP_BACKUP_PATH=?",
                new String[]{path});
        ContentValues values = new ContentValues();
        values.put("PACKAGE_NAME", packageName);
        values.put("APP_NAME", name);
        values.put("APP_VERSION", version);
        values.put("APP_SIZE_VALUE", target.length());
        values.put("APP_BACKUP_TIME", System.currentTimeMillis());
        values.put("APP_BACKUP_PATH", path);
        context.getContentResolver().insert(BackupAppsProvider.CONTENT_URI, values);
    }

    @Override
    protected void onProgressUpdate(Long... values) {
        callback.onProgress(values[0].longValue());
    }

    @Override
    protected void onPostExecute(Integer result) {
        callback.onFinish(result.intValue(), target);
    }
}
