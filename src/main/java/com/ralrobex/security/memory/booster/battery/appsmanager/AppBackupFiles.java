/*
 * Static helpers with no state of their own. They read package facts through the PackageManager,
 * build the system intents that open or uninstall an app, and locate, name and delete APK backup
 * copies. getBackupPath and toFileSafe together give AppScanner its target file, and deleteBackup
 * removes both the file and the row that a backup creates.
 */
package com.ralrobex.security.memory.booster.battery.appsmanager;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.text.format.DateFormat;

import com.ralrobex.security.memory.booster.battery.bean.AppBean;
import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.ralrobex.security.memory.booster.battery.model.BackupAppsProvider;

import java.io.File;
import java.util.Date;

/**
 * Installed-app facts from the PackageManager, the system's open/uninstall screens, and the
 * folder of APK backups.
 */
public class AppBackupFiles {

    /** An installed package as the apps table keeps it, or null when it is not installed. */
    public static AppBean getAppBean(Context context, String packageName) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            ApplicationInfo app = info.applicationInfo;
            AppBean bean = new AppBean();
            bean.packageName = info.packageName;
            bean.name = app.loadLabel(pm).toString();
            bean.version = info.versionName != null ? info.versionName : "";
            bean.apkPath = app.sourceDir;
            // The size is the length of the base APK file on disk, not the app's data or cache.
            bean.size = new File(app.sourceDir).length();
            bean.sizeText = MemoryUtils.formatSize(bean.size);
            bean.lastModiValue = info.lastUpdateTime;
            bean.lastModiText = DateFormat.getDateFormat(context).format(new Date(info.lastUpdateTime));
            // Every package carrying FLAG_SYSTEM counts as type 2, updated system apps included;
            // all others are type 1.
            bean.type = (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? 2 : 1;
            return bean;
        } catch (PackageManager.NameNotFoundException e) {
            // A package uninstalled since it was listed ends up here, so callers get null instead
            // of an exception.
            return null;
        }
    }

    /**
     * The notification cleaner's default for a newly seen app: notifications of installed user
     * apps other than this one are intercepted.
     */
    public static boolean isInterceptingNotifications(Context context, String packageName) {
        // This app's own notifications are never intercepted.
        if (packageName.equals(context.getPackageName())) {
            return false;
        }
        try {
            ApplicationInfo app = context.getPackageManager().getApplicationInfo(packageName, 0);
            return (app.flags & ApplicationInfo.FLAG_SYSTEM) == 0;
        } catch (PackageManager.NameNotFoundException e) {
            // A package that is not installed is not intercepted.
            return false;
        }
    }

    /** Opens the system's uninstall dialog for the package. */
    public static void uninstallApp(Context context, String packageName) {
        // The package: scheme names the app for ACTION_DELETE. NEW_TASK lets callers pass a
        // context that is not an Activity.
        Intent intent = new Intent(Intent.ACTION_DELETE, Uri.parse("package:" + packageName));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Starts the package's launcher activity; a package without one is left alone. */
    public static void openApp(Context context, String packageName) {
        // getLaunchIntentForPackage returns null for packages with no launcher entry.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The folder APK backups are written to, on external storage. */
    public static String getBackupPath() {
        return new File(Environment.getExternalStorageDirectory(), "MemoryBooster/backup_apps").getAbsolutePath();
    }

    /** The text with the characters file names cannot hold (and spaces) turned into '_'. */
    public static String toFileSafe(String text) {
        // Each matched character becomes one underscore. Example: "My App: v1/2" becomes
        // "My_App__v1_2".
        return text.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    /** Deletes a backup file and its BackupAppsProvider row. */
    public static void deleteBackup(Context context, File file) {
        // The row is matched by the same absolute path that AppScanner.record stored, and it is
        // removed even if the file delete failed.
        file.delete();
        context.getContentResolver().delete(BackupAppsProvider.CONTENT_URI, "APP_BACKUP_PATH=?",
                new String[]{file.getAbsolutePath()});
    }
}
