/*
 * Loads an AdMob native ad of either the app-install or the content kind through one SDK AdLoader.
 * Both kinds are wrapped in the same AdMobContentAdapter, cached and reported as success. Failures
 * and clicks come through AdMobNativeListener.
 */
package com.fw.basemodules.ad.adapter;

import com.fw.basemodules.ad.mediation.AdLoader;
import com.fw.basemodules.ad.adapters.AdMobContentAdapter;
import com.fw.basemodules.ad.config.AdConfigItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

public final class AdMobNativeAdapter extends AdAdapter implements NativeAppInstallAd.OnAppInstallAdLoadedListener,
        NativeContentAd.OnContentAdLoadedListener {
    private com.google.android.gms.ads.AdLoader adLoader;
    AdMobContentAdapter nativeAd;

    public AdMobNativeAdapter(AdLoader manager, int adPosition, int format, AdConfigItem config) {
        super(manager, adPosition, format, config);
        // Any Exception while building the SDK loader is swallowed and leaves adLoader null. load
        // then neither requests an ad nor posts a result unless the cache already holds one.
        try {
            adLoader = new com.google.android.gms.ads.AdLoader.Builder(context, config.placementId)
                    .forAppInstallAd((NativeAppInstallAd.OnAppInstallAdLoadedListener) this)
                    .forContentAd((NativeContentAd.OnContentAdLoadedListener) this)
                    .withAdListener(new AdMobNativeListener(this))
                    .withNativeAdOptions(new NativeAdOptions.Builder().build())
                    .build();
        } catch (Exception e) {
        }
    }

    public final void load() {
        if (hasCachedAd()) {
            notifySuccess();
        } else {
            if (adLoader != null) {
                adLoader.loadAd(new AdRequest.Builder().build());
            }
        }
    }

    /**
     * The app-install and content callbacks run the same steps. Each one replaces nativeAd, which
     * AdMobNativeListener reads when a click arrives.
     */
    public final void onAppInstallAdLoaded(NativeAppInstallAd appInstallAd) {
        nativeAd = new AdMobContentAdapter(context, appInstallAd);
        nativeAd.config = config;
        cacheAd(nativeAd);
        notifySuccess();
    }

    public final void onContentAdLoaded(NativeContentAd nativeContentAd) {
        nativeAd = new AdMobContentAdapter(context, nativeContentAd);
        nativeAd.config = config;
        cacheAd(nativeAd);
        notifySuccess();
    }
}
