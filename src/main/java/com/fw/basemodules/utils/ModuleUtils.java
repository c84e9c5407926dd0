/*
 * Static helpers sharing PrefsStore state with the popup code (whether a popup is up, when the
 * last one was shown and how many requests were made), plus the unlock match used by popup
 * strategies and an asset-file reader.
 */
package com.fw.basemodules.utils;

import android.content.Context;
import android.content.Intent;

import com.fw.basemodules.ad.strategy.StrategyIntent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Helpers of the popup-ad path (request stamps, popup state, the unlock trigger) and the reader of
 * the module's local asset files.
 */
public final class ModuleUtils {
    /** Popup strategies react to the user unlocking the device. */
    public static boolean matches(Context context, StrategyIntent intent) {
        // Only the action string is compared; a null action gives false, because equals is called
        // on the constant.
        return Intent.ACTION_USER_PRESENT.equals(intent.action);
    }

    /** True while a popup is on screen (FloatPopupWindow keeps "popup_show"). */
    public static boolean isPopupShowing(Context context) {
        return PrefsStore.getInstance(context).getBoolean("popup_show", false);
    }

    /** True when at least interval ms have passed since the last popup was shown. */
    public static boolean isIntervalElapsed(Context context, long interval) {
        // A missing stamp reads as 0, so before any popup the check passes for every interval up
        // to the current time in ms. Example: last shown 10:00, interval 30 min, now 10:20 gives
        // 20 min < 30, so false.
        long last = PrefsStore.getInstance(context).getLong("last_fnav_show_time", 0L);
        return System.currentTimeMillis() - last >= interval;
    }

    /**
     * Stores the popup request time under "ad_request_date"; a non-zero time also counts one more
     * request in "ad_request_num".
     */
    public static void setLastRequestTime(Context context, long time) {
        PrefsStore store = PrefsStore.getInstance(context);
        // A time of 0 still overwrites the stored date, clearing it without counting a request.
        store.putLong("ad_request_date", time);
        if (time > 0) {
            // The counter starts from 0 when it has never been written, which is getInt's default.
            store.putInt("ad_request_num", store.getInt("ad_request_num") + 1);
        }
    }

    /** The text of an asset file, or null when it is absent or unreadable. */
    public static String readFile(Context context, String name) {
        InputStream in = null;
        try {
            in = context.getAssets().open(name);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            // Reading 4 KB chunks into a growing buffer handles a file of any length without
            // knowing its size first.
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            // The bytes are decoded as UTF-8.
            return out.toString("UTF-8");
        } catch (IOException e) {
            return null;
        } finally {
            // Closing in finally runs on success and on failure alike; a failed close is ignored,
            // since by then the text is already read or the read has already failed.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
