/*
 * Receives the AdMob interstitial callbacks for one AdMobInterstitialAdapter, turning a load into
 * a cached wrapper and a success and turning a load failure into notifyFailure. Opening the ad is
 * logged as an "imp" event under the "am" network code.
 */
package com.fw.basemodules.ad.adapter;

import com.fw.basemodules.ad.adapters.AdMobInterstitialAd;
import com.fw.basemodules.ad.stats.AdEventLogger;
import com.google.android.gms.ads.AdListener;

final class AdMobInterstitialListener extends AdListener {
    final AdMobInterstitialAdapter adapter;

    AdMobInterstitialListener(AdMobInterstitialAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Wraps the adapter's own InterstitialAd and stores the wrapper in adapter.ad so that later
     * clicks can find its listener. The wrapper is cached before success is posted.
     */
    public final void onAdLoaded() {
        super.onAdLoaded();
        adapter.ad = new AdMobInterstitialAd(adapter.interstitial);
        adapter.ad.config = adapter.config;
        adapter.cacheAd(adapter.ad);
        adapter.notifySuccess();
    }

    public final void onAdFailedToLoad(int errorCode) {
        super.onAdFailedToLoad(errorCode);
        adapter.notifyFailure(errorCode);
    }

    @Override
    public final void onAdOpened() {
        super.onAdOpened();
        // The impression is counted when the interstitial opens, not when it loads.
        AdEventLogger.reportAdLoad(adapter.context, "am", "imp",
                adapter.config.placementId, adapter.adPosition, "");
    }

    /**
     * Leaving the app is treated as the click. The ad's listener gets onAdEvent, then a "clk" event
     * is logged.
     */
    @Override
    public final void onAdLeftApplication() {
        super.onAdLeftApplication();
        if (adapter.ad != null) {
            AdMobInterstitialAd loadedAd = adapter.ad;
            if (loadedAd.listener != null) {
                loadedAd.listener.onAdEvent(loadedAd);
            }
        }
        AdEventLogger.reportAdLoad(adapter.context, "am", "clk",
                adapter.config.placementId, adapter.adPosition, "");

    }
}
