/*
 * Sends the impression through AdEventLogger with network "fb", event "imp", the slot and the ad
 * kind from AdTypeResolver (1 install, 2 other).
 */
package com.fw.basemodules.ad.report;

import android.content.Context;

import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.nativead.AdTypeResolver;
import com.fw.basemodules.ad.stats.AdEventLogger;

/**
 * Reports that a screen showed a Facebook native ad of a slot (an "imp" record to the stats
 * server, on its own thread).
 */
public final class AdReporter {
    /** tag is the screen's own mark of the ad (the callers outside the result page pass null). */
    public static void reportShown(Context context, NativeAd ad, String placementId, int slot, String tag) {
        // A null tag is sent as an empty string.
        AdEventLogger.reportAdLoadDetail(context, "fb", "imp", placementId, slot,
                tag != null ? tag : "", AdTypeResolver.resolve(ad));
    }

    /**
     * List screens report with no tag.
     */
    public static void reportListAdShown(Context context, NativeAd ad, String placementId, int slot) {
        reportShown(context, ad, placementId, slot, null);
    }
}
