package com.fw.basemodules.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public final class AppUtils {
    /** This app's versionName, or "" when it cannot be read. */
    public static String getAppVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /** The install channel: the stored referrer ("" when none). */
    public static String getChannelId(Context context) {
        return PrefsStore.getInstance(context).getReferrer();
    }
}
