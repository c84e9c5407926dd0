/*
 * Holds stateless helpers shared by the boost, clean, cooler and settings screens, most of which
 * read or write one key of the "CleanMyAndroid" prefs. The time checks compare
 * System.currentTimeMillis() with a stored time against BOOST_INTERVAL or CLEAN_FRESH_MILLIS. The
 * boost path runs getIgnoredPackages and isSystemApp inside getRunningProcessMemory, which feeds
 * getCacheSize, loadPackageMemory and killProcesses; savePackageMemory ends a chosen set and
 * records it. splitSize backs formatSize, and showBoostResult opens the result page when each job
 * ends.
 */
package com.ralrobex.security.memory.booster.battery.d;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.widget.TextView;

import com.ralrobex.security.memory.booster.battery.activity.BoostFinishActivity;
import com.ralrobex.security.memory.booster.battery.model.AppsProvider;
import com.ralrobex.security.memory.booster.battery.notification.aggregation.NotificationAccessChecker;
import com.fw.basemodules.ad.strategy.StrategyManager;
import com.fw.basemodules.strategy.NotifyCleanerGuideStrategy;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The app's shared helpers for memory, sizes, the boost time and the result page (prefs file
 * "CleanMyAndroid").
 */
public final class MemoryUtils {
    private static final String PREFS = "CleanMyAndroid";
    /** A boost within this time of the last one skips the scan and shows the result at once. */
    private static final long BOOST_INTERVAL = 120000L;

    /**
     * Opens the result page (BoostFinishActivity) for a finished job. size is the freed amount in
     * bytes (for PAGE_NOTIFICATION_CLEAN the number of notifications); pageFrom is one of PAGE_BOOST,
     * PAGE_HOME, PAGE_CLEAN, PAGE_COOLER, PAGE_NOTIFICATION_CLEAN; directFinish tells the page that
     * the job had nothing to do.
     */
    public static void showBoostResult(Context context, long size, String pageFrom, boolean directFinish) {
        Intent intent = new Intent(context, BoostFinishActivity.class);
        intent.putExtra("TOTAL_BOOSTED_MEMORY", size);
        intent.putExtra("PAGE_FROM", pageFrom);
        intent.putExtra("IS_DIRECT_FINISH", directFinish);
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an activity, such as a service, start
        // the page.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * A size in bytes as {number, unit}, for example 1572864 gives {"1.5", "MB"} and 500 gives
     * {"500", "B"}. Values of 100 and more in their unit have no decimals.
     */
    public static String[] splitSize(long size) {
        String[] units = {"B", "KB", "MB", "GB", "TB"};
        // Sizes below 1024, negative ones included, come back in bytes without decimals.
        if (size < 1024L) {
            return new String[]{String.valueOf(size), units[0]};
        }
        double value = size;
        int unit = 0;
        // Division stops when the value drops below 1024 or the unit reaches TB. Worked example:
        // 157286400 gives 153600 KB, then 150 MB; 150 >= 100 selects "%.0f", so the result is
        // {"150", "MB"}. Sizes of 1024 TB and more stay in TB.
        while (value >= 1024.0D && unit < units.length - 1) {
            value /= 1024.0D;
            unit++;
        }
        // Locale.US keeps the dot as the decimal separator whatever the device's language.
        return new String[]{String.format(Locale.US, value >= 100.0D ? "%.0f" : "%.1f", value), units[unit]};
    }

    /**
     * Shows text in the view with its first occurrence of part enlarged by scale and drawn in the
     * colour colorRes. A part that does not occur leaves the text plain.
     */
    public static void setHighlightText(Context context, TextView view, float scale, String part, String text, int colorRes) {
        SpannableString span = new SpannableString(text);
        int start = text.indexOf(part);
        // Both spans cover the same range [start, end); for example part "85%" in "RAM 85% used"
        // spans 4 to 7.
        if (start >= 0) {
            int end = start + part.length();
            span.setSpan(new RelativeSizeSpan(scale), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, end,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        view.setText(span);
    }

    /** Saves the time (ms) of the last boost. */
    public static void saveBoostTime(Context context, long time) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong("last_boost_time", time).apply();
    }

    /** The time (ms) of the last boost; 0 when there was none. */
    public static long getLastBoostTime(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong("last_boost_time", 0L);
    }

    /** True when the last boost is at least two minutes (120000 ms) ago, or there was none. */
    public static boolean isBoostIntervalPassed(Context context) {
        // A stored 0 makes the difference the whole clock value, which passes. Worked example:
        // last boost at 100000 and now 200000 gives 100000 < 120000, so false.
        return System.currentTimeMillis() - getLastBoostTime(context) >= BOOST_INTERVAL;
    }

    /** True when the user has ads switched off (prefs key "is_ad_free"; off until set). */
    public static boolean isAdFree(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("is_ad_free", false);
    }

    /**
     * True when the notification cleaner guide should open from the result page: API 18 or
     * later, the cleaner not yet working (listener access missing or cleaner switched off), and the
     * NotifyCleanerGuideStrategy allowing a display now.
     */
    public static boolean shouldShowNotificationGuide(Context context) {
        if (Build.VERSION.SDK_INT < 18) {
            return false;
        }
        // Only when access and the cleaner switch are both on is the guide skipped here; if either
        // is missing, the strategy decides.
        if (NotificationAccessChecker.hasNotificationAccess(context) && NotificationAccessChecker.isCleanerEnabled(context)) {
            return false;
        }
        StrategyManager manager = StrategyManager.getInstance(context);
        NotifyCleanerGuideStrategy strategy = (NotifyCleanerGuideStrategy) manager.getStrategy(NotifyCleanerGuideStrategy.class);
        // A strategy that is not registered comes back null and gives false.
        return strategy != null && manager.shouldShow(strategy, null);
    }

    /**
     * A size in bytes as text, for example "12.5 MB" (splitSize's number and unit).
     */
    public static String formatSize(long size) {
        // For example, 500 gives "500 B".
        String[] parts = splitSize(size);
        return parts[0] + " " + parts[1];
    }

    /**
     * Told while killProcesses works: percent of the processes done.
     */
    public interface ScanListener {
        void onScanProgress(int progress);
    }

    /**
     * A clean stays fresh this long: the clean screen opened again within it goes straight to the
     * result page, and the one-tap boost only spins.
     */
    static final long CLEAN_FRESH_MILLIS = 5 * 60 * 1000L;

    /** The junk size (bytes) the last scan stored. */
    public static long getScannedJunkSize(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong("scanned_junk_size", 0L);
    }

    /** A random size between min and max MB, in bytes. */
    public static long randomJunkSize(int min, int max) {
        // max must be greater than min, because nextInt needs a positive bound. The result is a
        // whole number of MB in [min, max), for example (100, 300) gives 100 to 299 MB, multiplied
        // out in long.
        return (min + new java.util.Random().nextInt(max - min)) * 1024L * 1024L;
    }

    /** True when the last clean ("clean_complete_last_time") is older than CLEAN_FRESH_MILLIS. */
    public static boolean isCleanExpired(Context context) {
        long last = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong("clean_complete_last_time", 0L);
        // An unset time counts as 0 and is expired. The test is strict, so exactly 300000 ms after
        // a clean is still fresh.
        return System.currentTimeMillis() - last > CLEAN_FRESH_MILLIS;
    }

    /** "is_scan_complete": a scan result (or the clean of it) is stored. */
    public static void setJunkCleaned(Context context, boolean cleaned) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("is_scan_complete", cleaned).apply();
    }

    /** "is_clean_complete": the junk was cleaned. */
    public static void setMemoryCleaned(Context context, boolean cleaned) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("is_clean_complete", cleaned).apply();
    }

    /** "is_clean_reminder": whether junk waits to be cleaned (a clean turns it off). */
    public static void setCleanReminder(Context context, boolean remind) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("is_clean_reminder", remind).apply();
    }

    /**
     * The memory (bytes) of the running processes that a boost may end, by package name: each
     * process counts its total PSS to the first package it hosts. Left out are this app, system
     * apps and the apps on the ignore list (IS_CLEAN_WHITE = 1 in the apps table).
     */
    public static HashMap<String, Long> getRunningProcessMemory(Context context) {
        HashMap<String, Long> memory = new HashMap<String, Long>();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        // When the platform lists no processes, the result is an empty map.
        if (processes == null) {
            return memory;
        }
        Set<String> ignored = getIgnoredPackages(context);
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Without a package list the process name is cut at ":", so "app.name:remote" counts
            // as "app.name".
            String packageName = process.pkgList != null && process.pkgList.length > 0
                    ? process.pkgList[0] : process.processName.split(":")[0];
            // isSystemApp gives false for a package it cannot find, so such a package is kept.
            if (packageName.equals(context.getPackageName()) || ignored.contains(packageName)
                    || isSystemApp(context.getPackageManager(), packageName)) {
                continue;
            }
            long size = 0L;
            android.os.Debug.MemoryInfo[] infos = activityManager.getProcessMemoryInfo(new int[]{process.pid});
            // A process whose memory cannot be read counts as 0 bytes, but its package is still
            // listed.
            if (infos != null && infos.length > 0 && infos[0] != null) {
                // getTotalPss is in KB.
                size = infos[0].getTotalPss() * 1024L;
            }
            Long known = memory.get(packageName);
            // Several processes of one package add up, for example 40 MB and 10 MB give 50 MB.
            memory.put(packageName, known == null ? size : known + size);
        }
        return memory;
    }

    /** Kills the background processes of the apps getRunningProcessMemory gives, telling listener the percent done. */
    public static void killProcesses(Context context, ScanListener listener) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // The package list is taken once, with a fresh memory read, before any process is ended.
        List<String> packages = new java.util.ArrayList<String>(getRunningProcessMemory(context).keySet());
        for (int i = 0; i < packages.size(); i++) {
            activityManager.killBackgroundProcesses(packages.get(i));
            // Integer percent after each package: 4 packages give 25, 50, 75, 100, and 3 give 33,
            // 66, 100; an empty list never calls the listener.
            listener.onScanProgress((i + 1) * 100 / packages.size());
        }
    }

    /** True when the one-tap boost has not cleaned within CLEAN_FRESH_MILLIS ("last_clean_time"). */
    public static boolean isCleanNeeded(Context context) {
        long last = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong("last_clean_time", 0L);
        // The same five-minute rule as isCleanExpired, applied to the key the one-tap boost
        // writes.
        return System.currentTimeMillis() - last > CLEAN_FRESH_MILLIS;
    }

    public static void setLastCleanTime(Context context, long time) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong("last_clean_time", time).apply();
    }

    /** When the CPU cooler last cooled ("last_cpu_cooler_time"). */
    public static long getLastCoolerTime(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong("last_cpu_cooler_time", 0L);
    }

    /**
     * Asks the launcher for the one-tap boost shortcut (opens BoostShortCutActivity) and records it
     * in "is_created_clean_shortcut", so it is asked once.
     */
    public static void createCleanShortcut(Context context) {
        Intent target = new Intent(context, com.ralrobex.security.memory.booster.battery.activity.BoostShortCutActivity.class);
        target.setAction(Intent.ACTION_MAIN);
        Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, target);
        install.putExtra(Intent.EXTRA_SHORTCUT_NAME,
                context.getString(com.ralrobex.security.memory.booster.battery.R.string.boost_shortcut_name));
        install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, Intent.ShortcutIconResource.fromContext(context,
                com.ralrobex.security.memory.booster.battery.R.drawable.ic_boost_shortcut));
        // "duplicate" false asks the launcher not to add a second icon for the same intent.
        install.putExtra("duplicate", false);
        context.sendBroadcast(install);
        // The flag is saved right after the broadcast, whether or not the launcher made the
        // shortcut.
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean("is_created_clean_shortcut", true).apply();
    }

    /** The temperature unit the settings chose ("temperature_unit"): 0 Celsius, 1 Fahrenheit. */
    public static int getTemperatureUnit(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getInt("temperature_unit", 0);
    }

    public static void setTemperatureUnit(Context context, int unit) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putInt("temperature_unit", unit).apply();
    }

    public static float celsiusToFahrenheit(float celsius) {
        // Worked example: 37 gives 98.6, and 0 gives 32.
        return celsius * 9F / 5F + 32F;
    }

    /** A notification's post time as the cleaner's list shows it, for example "09:41". */
    public static String formatTime(long time) {
        // A new formatter on each call keeps calls from different threads apart, since
        // SimpleDateFormat holds state; the pattern is 24-hour.
        return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(new java.util.Date(time));
    }

    /** Hides the soft keyboard of the activity's focused view, if it shows. */
    public static void hideKeyboard(android.app.Activity activity) {
        android.view.View focus = activity.getCurrentFocus();
        if (focus != null) {
            ((android.view.inputmethod.InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    /**
     * The charging lock screen was switched on: marks it once opened (default prefs
     * "LS_ONCE_OPENED"), so the settings keep its row even after it is switched off.
     */
    public static void onSettingEnabled(Context context) {
        // This goes to the default shared prefs, not to "CleanMyAndroid".
        android.preference.PreferenceManager.getDefaultSharedPreferences(context).edit().putBoolean("LS_ONCE_OPENED", true).apply();
    }

    /** The settings' persistent-notification toggle ("notify_toggle"; off until switched on). */
    public static boolean isNotificationEnabled(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("notify_toggle", false);
    }

    /** True when both times (ms) fall on the same calendar day. */
    public static boolean isSameDay(long time1, long time2) {
        java.util.Calendar first = java.util.Calendar.getInstance();
        first.setTimeInMillis(time1);
        java.util.Calendar second = java.util.Calendar.getInstance();
        second.setTimeInMillis(time2);
        // Year and day of year are compared in the default time zone, so 23:59 and 00:01 of the
        // next day give false.
        return first.get(java.util.Calendar.YEAR) == second.get(java.util.Calendar.YEAR)
                && first.get(java.util.Calendar.DAY_OF_YEAR) == second.get(java.util.Calendar.DAY_OF_YEAR);
    }

    /** The external storage as {total, used} bytes; {0, 0} when it cannot be read. */
    public static long[] getStorageSizes() {
        StorageUtils.StorageStats stats = StorageUtils.getStorageStats(
                android.os.Environment.getExternalStorageDirectory().getAbsolutePath());
        // Null stats give {0, 0}.
        return stats == null ? new long[]{0L, 0L} : new long[]{stats.totalBytes, stats.usedBytes};
    }

    /** The device's total RAM in bytes (ActivityManager.MemoryInfo.totalMem). */
    public static long getTotalMemory(Context context) {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        return memoryInfo.totalMem;
    }

    /** The icon of an installed app; null when the package is not installed. */
    public static android.graphics.drawable.Drawable getAppIcon(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationIcon(packageName);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The label of an installed app; null when the package is not installed. */
    public static String getAppLabel(Context context, String packageName) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getApplicationLabel(packageManager.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** The drawable as a bitmap: a BitmapDrawable's own bitmap, else the drawable drawn at its size. */
    public static android.graphics.Bitmap drawableToBitmap(android.graphics.drawable.Drawable drawable) {
        if (drawable instanceof android.graphics.drawable.BitmapDrawable) {
            // A BitmapDrawable needs no drawing; its bitmap is returned as it is.
            return ((android.graphics.drawable.BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1, which is raised to 1 pixel so
        // createBitmap gets a valid size.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** Stores the current time (ms) under key. */
    public static void saveCurrentTime(Context context, String key) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putLong(key, System.currentTimeMillis()).apply();
    }

    /** When the process notification (120) was last shown. */
    public static long getLastProcessNotifyTime(Context context) {
        return com.ralrobex.security.memory.booster.battery.notification.BoostNotification.getShowTime(context, 120);
    }

    /** Whether the home schedules the reminder alarm ("is_schedule_enabled"; on until set off). */
    public static boolean isScheduleEnabled(Context context) {
        // The default true keeps this on until it is switched off.
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("is_schedule_enabled", true);
    }

    /** Whether the home scores memory use ("is_memory_check_enabled"; on until set off). */
    public static boolean shouldShowMemoryScore(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getBoolean("is_memory_check_enabled", true);
    }

    /** The settings' junk reminder switch (module prefs "MEMORY_MESSAGE_SETTING"; on until switched off). */
    public static boolean isJunkReminderEnabled(Context context) {
        return com.fw.basemodules.utils.PrefsStore.getInstance(context).getBoolean("MEMORY_MESSAGE_SETTING", true);
    }

    /** Opens the mail app with a message to the feedback address and the given subject. */
    public static void sendFeedback(Context context, String subject) {
        // The address comes from resources; SENDTO with a mailto URI offers only mail apps.
        Intent intent = new Intent(Intent.ACTION_SENDTO, android.net.Uri.parse("mailto:"
                + context.getString(com.ralrobex.security.memory.booster.battery.R.string.feedback_email_address)));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            context.startActivity(intent);
        } catch (android.content.ActivityNotFoundException e) {
            // no mail app: nothing to open
        }
    }

    /**
     * The running apps that a boost can free, as package name to memory in bytes (Long), as
     * getRunningProcessMemory reads them.
     */
    public static HashMap loadPackageMemory(Context context) {
        // The same map as getRunningProcessMemory, as a raw HashMap.
        return getRunningProcessMemory(context);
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
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putStringSet("last_boosted_packages", new HashSet<String>(packages)).apply();
    }

    static boolean isSystemApp(PackageManager packageManager, String packageName) {
        try {
            ApplicationInfo info = packageManager.getApplicationInfo(packageName, 0);
            // A package that cannot be found counts as not a system app.
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The ignore list: packages the user keeps out of boosts. */
    static Set<String> getIgnoredPackages(Context context) {
        Set<String> ignored = new HashSet<String>();
        // The value "1" is bound as a selection argument to IS_CLEAN_WHITE.
        Cursor cursor = context.getContentResolver().query(AppsProvider.CONTENT_URI, new String[]{"PACKAGE_NAME"},
                "IS_CLEAN_WHITE = ?", new String[]{"1"}, null);
        // A null cursor gives an empty ignore list, so nothing is kept out on that ground.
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
            // Unlike getRunningProcessMemory, the whole process name is used here. The contains
            // check keeps each package once, in the order it first appears.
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
        // The sum of every package's bytes; an empty map gives 0.
        for (Long size : getRunningProcessMemory(context).values()) {
            total += size;
        }
        return total;
    }
}
