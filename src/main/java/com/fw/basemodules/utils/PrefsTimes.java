/*
 * Static accessors for the lock screen's state in its own SharedPreferences file, kept apart from
 * PrefsStore's. Times are wall-clock ms from System.currentTimeMillis, so changing the device
 * clock shifts every check. The setters here write the block, last-shown and charge times, and the
 * checkers compare them with now.
 */
package com.fw.basemodules.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The lock screen's own settings and times, in the SharedPreferences file "lockscreen": the
 * user's on/off switch, the block period set by a blocked lock-screen strategy, the last time the
 * lock screen was shown and the last time charging started.
 */
public final class PrefsTimes {
    /**
     * The key names are private, so only the methods here read or write them.
     */
    private static final String KEY_ENABLED = "ls_enabled";
    private static final String KEY_BLOCK_UNTIL = "ls_block_until";
    private static final String KEY_LAST_TIME = "ls_last_time";
    private static final String KEY_CHARGE_TIME = "ls_charge_time";

    /** A lock screen shown within this time counts as shown recently. */
    private static final long RECENT_MILLIS = 24 * 3600 * 1000L;

    private static SharedPreferences prefs(Context context) {
        // Looked up on each call; the system caches SharedPreferences by name, so repeated calls
        // return the same object.
        return context.getApplicationContext().getSharedPreferences("lockscreen", Context.MODE_PRIVATE);
    }

    /** The user's lock screen switch; off until turned on. */
    public static boolean isLockscreenEnabled(Context context) {
        return prefs(context).getBoolean(KEY_ENABLED, false);
    }

    public static void setLockscreenEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean(KEY_ENABLED, enabled).apply();
    }

    /** Blocks the lock screen for the given time from now. */
    public static void blockFor(Context context, long millis) {
        // Example: blockFor(ctx, 2 h) at 10:00 stores 12:00, and isInBlockedPeriod is then true
        // until 12:00. A new call replaces the stored end rather than extending it.
        prefs(context).edit().putLong(KEY_BLOCK_UNTIL, System.currentTimeMillis() + millis).apply();
    }

    public static boolean isInBlockedPeriod(Context context) {
        // With nothing stored the end is 0, so no block is running.
        return System.currentTimeMillis() < prefs(context).getLong(KEY_BLOCK_UNTIL, 0L);
    }

    /**
     * With checkBlock false: whether the user turned the lock screen on. With checkBlock true:
     * whether no block period is running.
     */
    public static boolean isAllowed(Context context, boolean checkBlock) {
        // The two modes check different things and neither includes the other, so a caller that
        // needs both must call twice.
        if (checkBlock) {
            return !isInBlockedPeriod(context);
        }
        return isLockscreenEnabled(context);
    }

    /** Last time the lock screen was shown (ms); 0 when never. */
    public static long getLastTime(Context context) {
        return prefs(context).getLong(KEY_LAST_TIME, 0L);
    }

    public static void setLastTime(Context context, long time) {
        prefs(context).edit().putLong(KEY_LAST_TIME, time).apply();
    }

    /** True when the lock screen was shown less than a day ago. */
    public static boolean wasShownRecently(Context context) {
        // RECENT_MILLIS is 24*3600*1000 = 86,400,000 ms. A lock screen never shown reads as 0, so
        // the difference is the whole current epoch time and the answer is false.
        return System.currentTimeMillis() - getLastTime(context) < RECENT_MILLIS;
    }

    /** Last time charging started (ms); 0 when never. */
    public static long getChargeTime(Context context) {
        return prefs(context).getLong(KEY_CHARGE_TIME, 0L);
    }

    public static void setChargeTime(Context context, long time) {
        // Written by LsService each time power is connected.
        prefs(context).edit().putLong(KEY_CHARGE_TIME, time).apply();
    }
}
