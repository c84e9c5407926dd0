/*
 * Scans the installed packages through PackageManager in two ways: for the first package whose
 * name contains a given text, or for the non-system app, other than this one, with the most bytes
 * under its external-storage cache folder. getTopCachePackage walks each candidate's folder with
 * the recursive sizeOf and keeps a running maximum. hasAppCache only tests that search's result
 * against null. Both searches read the package list afresh on every call and keep no state.
 */
package com.ralrobex.security.memory.booster.battery.notification;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;

import java.io.File;
import java.util.List;

/**
 * Finds installed apps for the clean notice (119): an app by a part of its package name, and the
 * user app whose cache folder on external storage (Android/data/PACKAGE/cache) is the largest.
 */
public final class CacheNotificationHelper {

    /**
     * Runs the full directory walk of getTopCachePackage on every call, so it costs as much as
     * that search.
     */
    public static boolean hasAppCache(Context context) {
        return getTopCachePackage(context) != null;
    }

    /**
     * The first installed package whose name contains the given text, or null.
     */
    public static String findPackage(Context context, String namePart) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            if (info.packageName != null && info.packageName.contains(namePart)) {
                return info.packageName;
            }
        }
        return null;
    }

    /**
     * The user app (not a system app, not this app) with the largest cache, or null when none has
     * one.
     */
    public static String getTopCachePackage(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        File dataDir = new File(Environment.getExternalStorageDirectory(), "Android/data");
        String topPackage = null;
        // Because the maximum starts at zero, an app whose cache is empty or absent never becomes
        // the top one; when every cache is empty the method returns null.
        long topSize = 0L;
        for (PackageInfo info : packages) {
            if (info.applicationInfo == null
                    || (info.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || context.getPackageName().equals(info.packageName)) {
                continue;
            }
            long size = sizeOf(new File(new File(dataDir, info.packageName), "cache"));
            // The comparison is strictly greater, so on a tie the package met first in the
            // installed list stays on top.
            if (size > topSize) {
                topSize = size;
                topPackage = info.packageName;
            }
        }
        return topPackage;
    }

    private static long sizeOf(File file) {
        if (file.isFile()) {
            return file.length();
        }
        long size = 0L;
        File[] children = file.listFiles();
        // A path that is missing is neither a file nor a listable folder, so listFiles gives null
        // and the size counts as 0.
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }
}
