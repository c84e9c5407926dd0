package com.fw.basemodules.ad.adapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.mediation.AdLoadManager;
import com.fw.basemodules.ad.mediation.adapters.FacebookNativeAd;
import com.fw.basemodules.ad.stats.AdEventLogger;
import com.fw.basemodules.data.AdPlacementConfig.AdConfigItem;

public final class FacebookNativeAdapter extends AdAdapter implements AdListener {

    private NativeAd nativeAd;
    private FacebookNativeAd cachedAd;

    /**
     * The listener is bound at construction, so load() only starts the request.
     */
    public FacebookNativeAdapter(AdLoadManager manager, int adPosition, int format, AdConfigItem config) {
        super(manager, adPosition, format, config);
        nativeAd = new NativeAd(context, config.placementId);
        nativeAd.setAdListener(this);
    }

    public final void load() {
        if (needsNewLoad()) {
            notifySuccess();
        } else if (nativeAd != null) {
            nativeAd.loadAd();
        }
    }

    /**
     * The SDK's error code is passed through unchanged.
     */
    public final void onError(Ad ad, AdError adError) {
        notifyFailure(adError.getErrorCode());
    }

    /**
     * Caches before notifying, so the entry exists when success is handled.
     */
    public final void onAdLoaded(Ad ad) {
        cachedAd = new FacebookNativeAd(context, nativeAd);
        cachedAd.config = config;
        cacheAd(cachedAd);
        notifySuccess();
    }

    /**
     * A click reaches the cached ad's listener through onLoaded and is then logged as "clk".
     */
    public final void onAdClicked(Ad ad) {
        if (nativeAd != null) {
            FacebookNativeAd loadedAd = cachedAd;
            if (loadedAd.listener != null) {
                loadedAd.listener.onLoaded(loadedAd);
            }
        }
        AdEventLogger.reportAdLoad(context, "fb", "clk", config.placementId,
                adPosition, "");
    }

    public final void onLoggingImpression(Ad ad) {
        AdEventLogger.reportAdLoad(context, "fb", "imp",
                config.placementId, adPosition, "");
    }
}
