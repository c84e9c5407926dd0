/*
 * Each helper opens the prefs file "CleanMyAndroid", or the module's PrefsStore, on its own and
 * keeps no state between calls, so the helpers can be called in any order from any screen. The
 * window helper only touches the given activity's window.
 */
package com.ralrobex.security.memory.booster.battery.d;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.WindowManager;

import com.ralrobex.security.memory.booster.battery.R;
import com.fw.basemodules.utils.PrefsStore;

/**
 * Helpers of the boost, clean and result screens: their window style and when the result page
 * may load ads.
 */
public final class BoostUtils {
    /** No result-page ads during the first hour after the first start of the app. */
    private static final long AD_LIMIT_TIME = 3600000L;

    /**
     * Styles the screen's window: a translucent status bar when translucent is true, else (API 21
     * and later) a status bar in the theme's dark primary colour.
     */
    public static void applyWindowStyle(Activity activity, boolean translucent) {
        // The translucent flag wins; below API 21 with translucent false, the window is left as it
        // is.
        if (translucent) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        } else if (Build.VERSION.SDK_INT >= 21) {
            // setStatusBarColor exists only from API 21, hence the version check.
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.theme_color_primary_dark));
        }
    }

    /**
     * True while the result page must not load ads: within the first hour after the first start
     * (the guide saves SP_FIRST_LAUNCHER_TIME). Before that start nothing is limited.
     */
    public static boolean isAdLimitTime(Context context) {
        // 0 is the default when no first start was ever saved.
        long firstStart = context.getSharedPreferences("CleanMyAndroid", Context.MODE_PRIVATE).getLong("SP_FIRST_LAUNCHER_TIME", 0L);
        // Worked example: with the first start saved at t and the clock at t+1800000, 1800000 <
        // 3600000 gives true; at t+3600000 the result is false.
        return firstStart > 0L && System.currentTimeMillis() - firstStart < AD_LIMIT_TIME;
    }

    /**
     * True until the result page has once taken its transfer-flow path (which sets
     * first_time_is_transferflow_ad_load).
     */
    public static boolean shouldShowTransferFlow(Context context) {
        // The default false makes this true until the key is written.
        return !PrefsStore.getInstance(context).getBoolean("first_time_is_transferflow_ad_load", false);
    }

    /**
     * Marks whether a boost is under way (prefs "CleanMyAndroid", key "boost_flag"); the home's boost
     * button clears it before its scan.
     */
    public static void setBoostFlag(Context context, boolean flag) {
        // apply changes the in-memory prefs at once and writes to disk in the background.
        context.getSharedPreferences("CleanMyAndroid", Context.MODE_PRIVATE).edit().putBoolean("boost_flag", flag).apply();
    }

    /**
     * Marks whether the notification cleaner has cleaned (prefs "CleanMyAndroid", key
     * "notification_cleaned"); its list sets it when it empties the records.
     */
    public static void setCleaned(Context context, boolean cleaned) {
        context.getSharedPreferences("CleanMyAndroid", Context.MODE_PRIVATE).edit().putBoolean("notification_cleaned", cleaned).apply();
    }
}
