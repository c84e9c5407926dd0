/*
 * Stateless static queries of device state: charging and battery level come from the sticky
 * ACTION_BATTERY_CHANGED intent, screen state from PowerManager, connectivity from
 * ConnectivityManager and installed apps from PackageManager lookups, along with the package name
 * and a dp-to-px conversion.
 */
package com.fw.basemodules.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.PowerManager;

/**
 * Device and app state the module's strategies and requests read.
 */
public final class CommonUtils {
    private static Intent batteryStatus(Context context) {
        // A null receiver registers nothing and only returns the last sticky battery broadcast, or
        // null if none has been sent yet.
        return context.getApplicationContext().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** True while the battery reports charging or full, or a power source is plugged in. */
    public static boolean isCharging(Context context) {
        Intent battery = batteryStatus(context);
        if (battery == null) {
            return false;
        }
        int status = battery.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        int plugged = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
        // plugged != 0 also counts a device on AC, USB or wireless power while its status reads
        // anything else.
        return status == BatteryManager.BATTERY_STATUS_CHARGING
                || status == BatteryManager.BATTERY_STATUS_FULL || plugged != 0;
    }

    /** Battery level in percent, or -1 when unknown. */
    public static int getBatteryLevel(Context context) {
        Intent battery = batteryStatus(context);
        if (battery == null) {
            return -1;
        }
        // Example: level 45 of scale 50 gives 45*100/50 = 90. Multiplying first keeps precision in
        // the integer division; a missing level gives -100/scale, which is -1 only with a scale of
        // 100.
        return battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1) * 100
                / battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
    }

    /** True while the screen is on (interactive). */
    public static boolean isScreenOn(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        return pm.isScreenOn();
    }

    /** This app's id as a broadcast source: its package name. */
    public static String getSourceId(Context context) {
        return context.getPackageName();
    }

    public static boolean isGpInstalled(Context context) {
        return isInstalled(context, "com.android.vending");
    }

    public static boolean isFbInstalled(Context context) {
        return isInstalled(context, "com.facebook.katana");
    }

    /**
     * A package counts as installed when PackageManager can return its info; NameNotFoundException
     * means it is absent. Flags 0 keeps the lookup to basic info.
     */
    private static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network gives null, read as unavailable; isConnected then leaves out a network
        // that is still connecting.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static float dpToPx(Context context, int dp) {
        // Example: 24 dp at density 2.0 gives 48.0 px; the result is not rounded.
        return dp * context.getResources().getDisplayMetrics().density;
    }
}
