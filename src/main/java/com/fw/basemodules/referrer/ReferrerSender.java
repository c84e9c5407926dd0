/*
 * Sends the install referrer to the stat/refer endpoint on a new thread. When no referrer is
 * given, it falls back to the copy saved in default shared preferences. PrefsReferrerCallback
 * keeps that saved copy up to date, so a later call with an empty referrer resends a referrer
 * whose earlier send failed.
 */
package com.fw.basemodules.referrer;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public final class ReferrerSender {

    /** Sends the referrer, falling back to the one saved in preferences. */
    public static void sendReferrer(final Context context, final String referrer) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String newRefer = referrer;
        if (TextUtils.isEmpty(newRefer)) {
            newRefer = preferences.getString("INSTALL_REFERRER", null);
            Log.d("SC", "Restore referrer from preference:" + newRefer);
        }
        // When neither a given nor a saved referrer exists, nothing is sent.
        if (!TextUtils.isEmpty(newRefer)) {
            Map<String, String> params = new HashMap<String, String>();
            params.put("refer", newRefer);
            Log.d("SC", "Send referrer:" + newRefer);
            sendRequest(context, "stat/refer", params, new PrefsReferrerCallback(preferences, newRefer));
        }
    }

    /** Sends the request on a background thread. */
    public static void sendRequest(final Context context, final String url, final Map params,
            final ReferrerCallback referrerCallback) {
        // Returns at once; the outcome reaches only the callback, which runs on the request
        // thread.
        new ReferrerRequestThread(context, url, params, referrerCallback).start();
    }

    public interface ReferrerCallback {
        void onSuccess();

        void onFailure();
    }
}
