package com.ralrobex.security.memory.booster.battery.d;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;

import com.ralrobex.security.memory.booster.battery.model.AppsProvider;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Running apps and their memory, for the phone boost.
 */
public final class MemoryUtils2 {

    /**
     * The running apps that a boost can free, as package name to memory in bytes (Long), as
     * MemoryUtils.getRunningProcessMemory reads them.
     */
    public static HashMap loadPackageMemory(Context context) {
        return MemoryUtils.getRunningProcessMemory(context);
    }

    /**
     * The boost itself: ends the background processes of the given packages and keeps the set as
     * the last boosted packages (prefs "CleanMyAndroid", key "last_boosted_packages").
     */
    public static void savePackageMemory(Context context, Set<String> packages) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        for (String packageName : packages) {
            activityManager.killBackgroundProcesses(packageName);
        }
        context.getSharedPreferences("CleanMyAndroid", 0).edit()
                .putStringSet("last_boosted_packages", new HashSet<String>(packages)).apply();
    }

    static boolean isSystemApp(PackageManager packageManager, String packageName) {
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The ignore list: packages the user keeps out of boosts. */
    static Set<String> getIgnoredPackages(Context context) {
        Set<String> ignored = new HashSet<String>();
        Cursor cursor = context.getContentResolver().query(AppsProvider.CONTENT_URI, new String[]{"PACKAGE_NAME"},
                "IS_CLEAN_WHITE = ?", new String[]{"1"}, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ignored.add(cursor.getString(0));
            }
            cursor.close();
        }
        return ignored;
    }

    /** The RAM (bytes) the system reports as available now (ActivityManager.MemoryInfo.availMem). */
    public static long getAvailableMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.availMem;
    }

    /**
     * The package names of the running apps other than this one, each once; with excludeSystem
     * the system apps are left out too.
     */
    public static List<String> getRunningApps(Context context, boolean excludeSystem) {
        List<String> apps = new java.util.ArrayList<String>();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return apps;
        }
        PackageManager packageManager = context.getPackageManager();
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            String packageName = process.pkgList != null && process.pkgList.length > 0 ? process.pkgList[0] : process.processName;
            if (packageName == null || packageName.equals(context.getPackageName()) || apps.contains(packageName)
                    || (excludeSystem && isSystemApp(packageManager, packageName))) {
                continue;
            }
            apps.add(packageName);
        }
        return apps;
    }

    /** The memory (bytes) of the other apps' running processes, which a boost frees. */
    public static long getCacheSize(Context context) {
        long total = 0L;
        for (Long size : MemoryUtils.getRunningProcessMemory(context).values()) {
            total += size;
        }
        return total;
    }
}
