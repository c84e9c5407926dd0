/*
 * Clears the stored request date and request count in PrefsStore, so counting starts again from
 * zero.
 */
package com.fw.basemodules.ad.popup;

import android.content.Context;

import com.fw.basemodules.utils.PrefsStore;

public final class AdRequestCounter {
    public static void resetRequestCounter(Context context) {
        PrefsStore.getInstance(context).putLong("ad_request_date", 0L);
        PrefsStore.getInstance(context).putInt("ad_request_num", 0);
    }
}
