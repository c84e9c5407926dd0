/*
 * Keeps the apps table in step with the installed packages, through one shared instance. load()
 * builds an AppBean for each installed package, reads the package names already stored, then
 * updates known rows, inserts new ones and flags vanished ones as uninstalled. After the writes it
 * snapshots and clears listeners under the list's lock, and calls each listener once outside the
 * lock. The method is synchronized, so concurrent loads run one after the other.
 */
package com.ralrobex.security.memory.booster.battery.model;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.database.Cursor;

import com.ralrobex.security.memory.booster.battery.appsmanager.AppBackupFiles;
import com.ralrobex.security.memory.booster.battery.bean.AppBean;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Rebuilds the apps table (AppsProvider) from the PackageManager. load() runs on the caller's
 * thread (AppsLoadTask runs it on a pool thread); when the table is written, each listener that
 * waits in listeners is told once and dropped, so a screen can start reading the table.
 */
public class AppsRepository {

    private static AppsRepository instance;

    private final Context context;
    /**
     * Public so callers can add themselves. load() locks on this list while taking its snapshot,
     * and empties it on every run.
     */
    public final List<TaskStartListener> listeners = new ArrayList<TaskStartListener>();

    /** Told when the table has been rebuilt, so the listener can start its own task. */
    public interface TaskStartListener {
        void onTaskStart();
    }

    private AppsRepository(Context context) {
        // Keeps only the application context, since the instance outlives any screen.
        this.context = context.getApplicationContext();
    }

    public static synchronized AppsRepository getInstance(Context context) {
        if (instance == null) {
            instance = new AppsRepository(context);
        }
        return instance;
    }

    /**
     * Writes a row for every installed package: known packages get their metadata updated (the
     * user's flags are kept), new ones are inserted, and rows of packages no longer installed
     * get APP_IS_UNINSTALL = 1.
     */
    public synchronized void load() {
        List<AppBean> apps = new ArrayList<AppBean>();
        // Flags 0 asks for basic package info only; the details come from
        // AppBackupFiles.getAppBean.
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            AppBean bean = AppBackupFiles.getAppBean(context, info.packageName);
            // A package with no bean is left out of installed, so its existing row gets flagged as
            // uninstalled below.
            if (bean != null) {
                apps.add(bean);
            }
        }

        Set<String> known = new HashSet<String>();
        // Read before any writes, so rows inserted in this pass are not treated as vanished.
        Cursor cursor = context.getContentResolver().query(AppsProvider.CONTENT_URI,
                new String[]{"PACKAGE_NAME"}, null, null, null);
        while (cursor.moveToNext()) {
            known.add(cursor.getString(0));
        }
        cursor.close();

        Set<String> installed = new HashSet<String>();
        for (AppBean bean : apps) {
            installed.add(bean.packageName);
            ContentValues values = new ContentValues();
            values.put("APP_NAME", bean.name);
            values.put("APP_VERSION", bean.version);
            values.put("APP_SIZE", bean.sizeText);
            values.put("APP_SIZE_VALUE", bean.size);
            values.put("APP_LAST_MODI", bean.lastModiText);
            values.put("APP_LAST_MODI_VALUE", bean.lastModiValue);
            values.put("APP_APK_PATH", bean.apkPath);
            values.put("APP_TYPE", bean.type);
            // Reset on every pass, so the row of a reinstalled package counts as installed again.
            values.put("APP_IS_UNINSTALL", 0);
            // The update touches only the columns put above, so the user's flags (IS_CLEAN_WHITE,
            // the lock columns and notification interception) keep their stored values. Duplicate
            // rows for one package are all updated.
            if (known.contains(bean.packageName)) {
                context.getContentResolver().update(AppsProvider.CONTENT_URI, values,
                        "PACKAGE_NAME=?", new String[]{bean.packageName});
            } else {
                values.put("PACKAGE_NAME", bean.packageName);
                // Interception is seeded only when the row is first inserted; later passes never
                // change it.
                values.put("APP_IS_INTERCEPT_NOTIFICATION",
                        AppBackupFiles.isInterceptingNotifications(context, bean.packageName) ? 1 : 0);
                context.getContentResolver().insert(AppsProvider.CONTENT_URI, values);
            }
        }

        // If the table holds a and b and the device has a and c, then a is updated, c is inserted
        // and b gets APP_IS_UNINSTALL = 1. Rows are never deleted.
        for (String packageName : known) {
            if (!installed.contains(packageName)) {
                ContentValues values = new ContentValues();
                values.put("APP_IS_UNINSTALL", 1);
                context.getContentResolver().update(AppsProvider.CONTENT_URI, values,
                        "PACKAGE_NAME=?", new String[]{packageName});
            }
        }

        List<TaskStartListener> waiting;
        // The copy and clear happen under the lock, so a listener added during the loop waits for
        // the next load instead of changing the list being iterated.
        synchronized (listeners) {
            waiting = new ArrayList<TaskStartListener>(listeners);
            listeners.clear();
        }
        for (TaskStartListener listener : waiting) {
            // Runs on the loading thread, outside the list's lock.
            listener.onTaskStart();
        }
    }
}
