/*
 * Reads this app's version name from PackageManager and its install channel from PrefsStore; each
 * falls back to an empty string instead of failing.
 */
package com.fw.basemodules.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppUtils {
    /** This app's versionName, or "" when it cannot be read. */
    public static String getAppVersionName(Context context) {
        try {
            // Flags 0 asks only for the basic package info, which is enough for versionName.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The install channel: the stored referrer ("" when none). */
    public static String getChannelId(Context context) {
        return PrefsStore.getInstance(context).getReferrer();
    }
}
