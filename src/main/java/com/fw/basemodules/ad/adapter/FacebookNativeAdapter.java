/*
 * Adapts a Facebook native ad in the same way as the interstitial adapter. The NativeAd is created
 * in the constructor, wrapped on load in the identically named wrapper class from the adapters
 * package, and cached before success is posted. Errors, clicks and impressions are reported from
 * the same listener.
 */
package com.fw.basemodules.ad.adapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.mediation.AdLoader;
import com.fw.basemodules.ad.stats.AdEventLogger;
import com.fw.basemodules.ad.config.AdConfigItem;

public final class FacebookNativeAdapter extends AdAdapter implements AdListener {

    /**
     * The SDK object that this adapter registers itself on as the AdListener.
     */
    private NativeAd nativeAd;
    private com.fw.basemodules.ad.adapters.FacebookNativeAdapter cachedAd;

    public FacebookNativeAdapter(AdLoader manager, int adPosition, int format, AdConfigItem config) {
        super(manager, adPosition, format, config);
        nativeAd = new NativeAd(context, config.placementId);
        nativeAd.setAdListener(this);
    }

    public final void load() {
        if (hasCachedAd()) {
            notifySuccess();
        } else if (nativeAd != null) {
            nativeAd.loadAd();
        }
    }

    public final void onError(Ad ad, AdError adError) {
        notifyFailure(adError.getErrorCode());
    }

    public final void onAdLoaded(Ad ad) {
        // The wrapper takes the field nativeAd, not the Ad argument, and is also kept in cachedAd
        // so that clicks can reach its listener.
        cachedAd = new com.fw.basemodules.ad.adapters.FacebookNativeAdapter(context, nativeAd);
        cachedAd.config = config;
        cacheAd(cachedAd);
        notifySuccess();
    }

    /**
     * A click reaches the cached ad's listener through onAdEvent and is then logged as "clk".
     */
    public final void onAdClicked(Ad ad) {
        if (cachedAd != null) {
            com.fw.basemodules.ad.adapters.FacebookNativeAdapter loadedAd = cachedAd;
            if (loadedAd.listener != null) {
                loadedAd.listener.onAdEvent(loadedAd);
            }
        }
        AdEventLogger.reportAdLoad(context, "fb", "clk", config.placementId,
                adPosition, "");
    }

    /**
     * Logged as "imp" with the network code "fb" and an empty trailing detail.
     */
    public final void onLoggingImpression(Ad ad) {
        AdEventLogger.reportAdLoad(context, "fb", "imp",
                config.placementId, adPosition, "");
    }
}
