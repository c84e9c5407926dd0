/*
 * A scan lists the installed apps and measures each app's cache folders on a four-thread pool. It
 * waits on a latch with one count per app, then adds the memory of running processes and the size
 * of the thumbnail folder. It publishes three groups, a byte total, SharedPreferences copies and a
 * JunkSizeEvent. Only one ScanTask is held at a time. cleanRequested is set by prepareScan and
 * cleared at the end of clean; it decides whether progress is reported and whether a clean follows
 * the scan. junkDirs and junkPackages, both guarded by junkDirs' monitor, carry what the scan
 * found over to clean.
 */
package com.ralrobex.security.memory.booster.battery.service;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;

import com.ralrobex.security.memory.booster.battery.R;
import com.ralrobex.security.memory.booster.battery.bean.AppGroupInfo;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.ralrobex.security.memory.booster.battery.event.JunkSizeEvent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Scans and cleans the junk the clean screen shows: app caches (each installed app's external
 * cache folder, and this app's own cache), the memory of the other apps' running processes, and
 * the gallery thumbnails under DCIM/.thumbnails. Bound by CleanActivity, which is told of the scan
 * through CleanerCallback (called on the scan's worker threads), and by MainActivity, which starts a
 * background scan whose total is posted as JunkSizeEvent. prepareScan() makes the running or the
 * next ScanTask free what the scan found: it deletes the cache and thumbnail files and kills the
 * counted background processes.
 */
public class CleanerService extends Service {

    public interface CleanerCallback {
        /**
         * The installed apps whose caches are about to be measured.
         */
        void onScanStart(List list);

        /**
         * index = items reported so far (1-based), size = junk found so far in bytes, item = the app
         * just measured, or the memory or thumbnail group.
         */
        void onItemScanned(int index, long size, AppGroupInfo item);

        void onTotalSizeFound(long totalSize);

        /**
         * The app caches are measured; the memory and thumbnails follow.
         */
        void onScanComplete();
    }

    /**
     * Returned from onBind, so a bound activity reaches this service instance through the service
     * field.
     */
    public class CleanerBinder extends Binder {
        public final CleanerService service = CleanerService.this;
    }

    private final IBinder binder = new CleanerBinder();
    /**
     * Every use first copies this field into a local. release() can set it to null from another
     * thread between the null check and the call.
     */
    public volatile CleanerCallback callback;
    /**
     * The groups of the last scan, in the order cache, memory, thumbnails.
     */
    public volatile List<AppGroupInfo> scannedGroups = new ArrayList<AppGroupInfo>();
    /**
     * One count per app of the running scan. The scan waits on it for the apps' cache sizes;
     * CleanActivity counts down the rest when the scan takes longer than 50 ms per app.
     */
    public volatile CountDownLatch scanLatch = new CountDownLatch(0);
    /**
     * Non-null while a task is held. A non-null value stops startScan from creating a second task;
     * release and ScanTask.finished set it back to null.
     */
    public ScanTask scanTask;
    /**
     * Bytes found so far by the running scan.
     */
    public volatile long scannedSize;
    private volatile boolean scanning;
    /**
     * Once this is set, report and every callback check go silent, so the bound screen gets no
     * more scan progress.
     */
    private volatile boolean cleanRequested;
    /**
     * Also serves as the lock for junkPackages. A non-empty list means a finished scan result is
     * held, because every completed scan adds at least the thumbnail folder.
     */
    private final List<File> junkDirs = new ArrayList<File>();
    private final List<String> junkPackages = new ArrayList<String>();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * Does nothing while a task is held, so repeated binds share one scan.
     */
    public void startScan() {
        if (scanTask == null) {
            scanning = true;
            scanTask = new ScanTask();
            scanTask.execute(new Void[0]);
        }
    }

    public boolean isScanning() {
        return scanning;
    }

    /**
     * Switches the running ScanTask, or the next one, to cleaning what the scan found.
     */
    public void prepareScan() {
        // The running task sees this at once in its report checks, and again after scan returns,
        // where it decides that clean runs.
        cleanRequested = true;
    }

    /**
     * The bound screen is gone: no more callbacks, and a scan that is not going to clean stops.
     */
    public void release() {
        callback = null;
        // A task that still has to clean is left running without a screen, so the requested clean
        // is not lost.
        if (scanTask != null && !cleanRequested) {
            scanTask.cancel(true);
            scanTask = null;
            scanning = false;
        }
    }

    /**
     * Progress is dropped when no screen is bound and also when a clean is pending.
     */
    private void report(int index, long size, AppGroupInfo item) {
        CleanerCallback listener = callback;
        if (listener != null && !cleanRequested) {
            listener.onItemScanned(index, size, item);
        }
    }

    /**
     * Bytes under file; count[0] grows by the number of files.
     */
    static long measure(File file, int[] count) {
        // A missing path is neither a file nor a listable folder, so it counts 0 bytes and 0
        // files. Example: a folder holding files of 100 and 50 bytes returns 150 and adds 2 to
        // count[0].
        if (file.isFile()) {
            count[0]++;
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += measure(child, count);
            }
        }
        return size;
    }

    /**
     * Empties dir depth first and leaves dir itself in place. Each sub-folder is emptied before
     * its own delete, because a folder must be empty to be deleted. Failed deletes are ignored.
     */
    static void deleteContents(File dir) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteContents(child);
                }
                child.delete();
            }
        }
    }

    List<File> cacheDirsOf(ApplicationInfo app) {
        List<File> dirs = new ArrayList<File>();
        // This path is built for every app whether or not it exists; measure gives 0 for a missing
        // one.
        dirs.add(new File(Environment.getExternalStorageDirectory(), "Android/data/" + app.packageName + "/cache"));
        if (app.packageName.equals(getPackageName())) {
            // Only this app's internal cache is added, since it is the only internal cache the
            // service's own context points to.
            dirs.add(getCacheDir());
        }
        return dirs;
    }

    final void scan(final ScanTask task) {
        final PackageManager packageManager = getPackageManager();
        List<ApplicationInfo> apps = packageManager.getInstalledApplications(0);
        final AppGroupInfo cacheGroup = new AppGroupInfo(this, getString(R.string.cache_junk),
                AppGroupInfo.Type.APP_SYSTEM_CACHE, 0L, AppGroupInfo.ScanStatus.FINISHED, true);
        final List<File> dirs = new ArrayList<File>();
        // The number of files in the kept cache folders, and later in the thumbnails too.
        // One-element arrays let the worker runnables change totals they have captured.
        final int[] fileCount = new int[1];
        // done[0] = apps reported; open[0] turns false once the scan stops waiting for late apps.
        final int[] done = new int[1];
        final boolean[] open = {true};
        // Guards cacheGroup, dirs, fileCount, done and open, and the workers' updates of
        // scannedSize.
        final Object lock = new Object();
        scannedSize = 0L;
        // Each worker counts down in its finally block, even when measuring throws, so a failing
        // app cannot keep await blocked.
        final CountDownLatch latch = new CountDownLatch(apps.size());
        // Published so CleanActivity can count the rest down early.
        scanLatch = latch;
        CleanerCallback listener = callback;
        if (listener != null && !cleanRequested) {
            listener.onScanStart(apps);
        }
        // The four workers run in parallel, so apps are reported in the order they finish, not in
        // list order.
        ExecutorService pool = Executors.newFixedThreadPool(4);
        for (final ApplicationInfo app : apps) {
            pool.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        List<File> appDirs = cacheDirsOf(app);
                        int[] count = new int[1];
                        long size = 0L;
                        for (File dir : appDirs) {
                            size += measure(dir, count);
                        }
                        AppGroupInfo item = new AppGroupInfo(CleanerService.this,
                                packageManager.getApplicationLabel(app).toString(),
                                AppGroupInfo.Type.APP_SYSTEM_CACHE, size, AppGroupInfo.ScanStatus.FINISHED, true);
                        synchronized (lock) {
                            // Once the scan has stopped waiting, a late worker's result is dropped
                            // entirely, so the totals and indexes stay fixed.
                            if (open[0]) {
                                // Apps with an empty cache are still counted and reported, but
                                // they are not added to the group or to the folders to delete.
                                if (size > 0L) {
                                    cacheGroup.subItems.add(item);
                                    cacheGroup.size += size;
                                    dirs.addAll(appDirs);
                                    fileCount[0] += count[0];
                                }
                                scannedSize += size;
                                done[0]++;
                                report(done[0], scannedSize, item);
                            }
                        }
                    } finally {
                        latch.countDown();
                    }
                }
            });
        }
        try {
            // Returns when every app has counted down, either through its worker or early through
            // CleanActivity.
            latch.await();
        } catch (InterruptedException e) {
            // The wait is interrupted when the task is cancelled with interruption; the workers
            // are stopped and nothing is published.
            pool.shutdownNow();
            return;
        }
        int index;
        synchronized (lock) {
            // Closing under the lock fixes done[0] as the base for the next two indexes. Example:
            // 40 apps reported gives indexes 41 for memory and 42 for thumbnails.
            open[0] = false;
            index = done[0];
        }
        // Interrupts the workers still measuring; their results are ignored because open is now
        // false.
        pool.shutdownNow();
        // A cancelled task publishes nothing and leaves the previous result in place.
        if (task.isCancelled()) {
            return;
        }
        listener = callback;
        if (listener != null && !cleanRequested) {
            listener.onScanComplete();
        }

        HashMap<String, Long> processes = MemoryUtils.getRunningProcessMemory(this);
        AppGroupInfo memoryGroup = new AppGroupInfo(this, getString(R.string.memory_junk),
                AppGroupInfo.Type.PROCESS_MEMORY, 0L, AppGroupInfo.ScanStatus.FINISHED, true);
        for (Map.Entry<String, Long> entry : processes.entrySet()) {
            memoryGroup.subItems.add(new AppGroupInfo(this, entry.getKey(), AppGroupInfo.Type.PROCESS_MEMORY,
                    entry.getValue(), AppGroupInfo.ScanStatus.FINISHED, true));
            memoryGroup.size += entry.getValue();
        }
        scannedSize += memoryGroup.size;
        report(++index, scannedSize, memoryGroup);

        File thumbnails = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), ".thumbnails");
        // This shares fileCount with the cache folders, so the stored file count covers both.
        long thumbnailSize = measure(thumbnails, fileCount);
        AppGroupInfo thumbnailGroup = new AppGroupInfo(this, getString(R.string.gallery_thumbnails),
                AppGroupInfo.Type.PHOTO_THUMBNAILS, thumbnailSize, AppGroupInfo.ScanStatus.FINISHED, true);
        scannedSize += thumbnailSize;
        report(++index, scannedSize, thumbnailGroup);

        List<AppGroupInfo> groups = new ArrayList<AppGroupInfo>();
        groups.add(cacheGroup);
        groups.add(memoryGroup);
        groups.add(thumbnailGroup);
        // The swap happens under the same lock that ScanTask and clean use to read these lists.
        synchronized (junkDirs) {
            junkDirs.clear();
            junkDirs.addAll(dirs);
            // Added even when it is empty or missing, which is why junkDirs is never empty after a
            // scan.
            junkDirs.add(thumbnails);
            junkPackages.clear();
            junkPackages.addAll(processes.keySet());
        }
        // The list is replaced whole, so a reader never sees a partly filled list.
        scannedGroups = groups;
        // A later CleanActivity replays this result instead of scanning again.
        getSharedPreferences("CleanMyAndroid", MODE_PRIVATE).edit()
                .putBoolean("is_scan_complete", true)
                .putLong("scanned_junk_size", scannedSize)
                .putLong("scanned_sys_cache_size", cacheGroup.size)
                .putLong("scanned_process_cache_size", memoryGroup.size)
                .putLong("scanned_thumbnail_size", thumbnailSize)
                .putInt("scanned_empty_files_count", fileCount[0])
                .apply();
        listener = callback;
        if (listener != null && !cleanRequested) {
            listener.onTotalSizeFound(scannedSize);
        }
        // Posted whether or not a screen is bound or a clean is pending, so MainActivity's
        // background scan gets its total.
        EventBus.getDefault().post(new JunkSizeEvent(scannedSize));
    }

    /**
     * Deletes the cache and thumbnail files and kills the processes the last scan found.
     */
    final void clean() {
        List<File> dirs;
        List<String> packages;
        // Taking and clearing the lists under one lock means a second clean finds nothing left to
        // do.
        synchronized (junkDirs) {
            dirs = new ArrayList<File>(junkDirs);
            packages = new ArrayList<String>(junkPackages);
            junkDirs.clear();
            junkPackages.clear();
        }
        for (File dir : dirs) {
            deleteContents(dir);
        }
        ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
        for (String packageName : packages) {
            // Each key of the scanned process map is passed here as a package name.
            activityManager.killBackgroundProcesses(packageName);
        }
        // Published sizes are reset so the cleaned junk shows as zero; is_scan_complete keeps the
        // value scan gave it.
        scannedGroups = new ArrayList<AppGroupInfo>();
        scannedSize = 0L;
        getSharedPreferences("CleanMyAndroid", MODE_PRIVATE).edit()
                .putLong("scanned_junk_size", 0L)
                .putLong("scanned_sys_cache_size", 0L)
                .putLong("scanned_process_cache_size", 0L)
                .putLong("scanned_thumbnail_size", 0L)
                .putInt("scanned_empty_files_count", 0)
                .apply();
        // Cleared last, so a later task scans and reports normally.
        cleanRequested = false;
    }

    /**
     * Scans (with the callbacks), then cleans when prepareScan() asked for it. Started for a clean
     * with no scan result held (a replayed stored scan), it scans first without callbacks.
     */
    public class ScanTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            // A held result exists only when a scan has finished and no clean has used it yet.
            boolean scanned;
            synchronized (junkDirs) {
                scanned = !junkDirs.isEmpty();
            }
            // Example: prepareScan with a result held goes straight to clean. prepareScan with
            // nothing held scans silently first. With no clean requested, it scans with callbacks.
            if (!cleanRequested || !scanned) {
                scan(this);
            }
            // cleanRequested is read again here, so a prepareScan call made while scan runs still
            // leads to a clean.
            if (cleanRequested && !isCancelled()) {
                clean();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            finished();
        }

        @Override
        protected void onCancelled() {
            finished();
        }

        private void finished() {
            // An older task cancelled by release must not clear the state of a newer task started
            // after it.
            if (scanTask == this) {
                scanTask = null;
                scanning = false;
            }
        }
    }
}
