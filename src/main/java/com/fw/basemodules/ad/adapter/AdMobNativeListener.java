/*
 * Handles failure, click and impression callbacks for an AdMobNativeAdapter, whose loaded-ad
 * callbacks are implemented on the adapter itself. Clicks and impressions are logged under "am"
 * with the adapter's placement and position.
 */
package com.fw.basemodules.ad.adapter;

import com.fw.basemodules.ad.adapters.AdMobContentAdapter;
import com.fw.basemodules.ad.stats.AdEventLogger;
import com.google.android.gms.ads.AdListener;

final class AdMobNativeListener extends AdListener {
    final AdMobNativeAdapter adapter;

    AdMobNativeListener(AdMobNativeAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Passes the SDK error code straight to notifyFailure without calling the superclass method.
     */
    public final void onAdFailedToLoad(int errorCode) {
        adapter.notifyFailure(errorCode);
    }

    /**
     * Leaving the app is treated as the click. The ad's listener gets onAdEvent, then "clk" is
     * logged.
     */
    public final void onAdLeftApplication() {
        super.onAdLeftApplication();
        if (adapter.nativeAd != null) {
            AdMobContentAdapter loadedAd = adapter.nativeAd;
            if (loadedAd.listener != null) {
                loadedAd.listener.onAdEvent(loadedAd);
            }
        }
        AdEventLogger.reportAdLoad(adapter.context, "am", "clk",
                adapter.config.placementId, adapter.adPosition, "");
    }

    public final void onAdOpened() {
        // The impression is counted when the ad is opened.
        super.onAdOpened();
        AdEventLogger.reportAdLoad(adapter.context, "am", "imp",
                adapter.config.placementId, adapter.adPosition, "");
    }
}
