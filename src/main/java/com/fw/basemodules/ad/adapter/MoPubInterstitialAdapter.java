/*
 * Adapts a MoPub interstitial for AdLoader, caching the loaded ad and reporting load results,
 * impressions and clicks. The MoPub interstitial needs an Activity, so the adapter can do real
 * work only when the manager's context is one.
 */
package com.fw.basemodules.ad.adapter;

import android.app.Activity;

import com.fw.basemodules.ad.mediation.AdLoader;
import com.fw.basemodules.ad.stats.AdEventLogger;
import com.fw.basemodules.ad.config.AdConfigItem;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public final class MoPubInterstitialAdapter extends AdAdapter implements MoPubInterstitial.InterstitialAdListener {
    private MoPubInterstitial interstitial;
    private com.fw.basemodules.ad.adapters.MoPubInterstitialAdapter cachedAd;

    /**
     * When the context is not an Activity, interstitial stays null. load then neither requests an
     * ad nor posts any result unless a cached ad exists.
     */
    public MoPubInterstitialAdapter(AdLoader manager, int adPosition, int format, AdConfigItem config) {
        super(manager, adPosition, format, config);
        if (manager.context instanceof Activity) {
            interstitial = new MoPubInterstitial((Activity) manager.context, config.placementId);
            interstitial.setInterstitialAdListener(this);
        }
    }

    public final void load() {
        if (hasCachedAd()) {
            notifySuccess();
        } else if (interstitial != null) {
            interstitial.load();
        }
    }

    /**
     * Wraps the field this.interstitial, not the callback parameter with the same name, and keeps
     * it in cachedAd for click forwarding.
     */
    public final void onInterstitialLoaded(MoPubInterstitial interstitial) {
        cachedAd = new com.fw.basemodules.ad.adapters.MoPubInterstitialAdapter(this.interstitial);
        cachedAd.config = config;
        cacheAd(cachedAd);
        notifySuccess();
    }

    public final void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        // The error code sent to AdLoader is the enum constant's position in MoPubErrorCode, so it
        // depends on the order in which that enum declares its values.
        notifyFailure(errorCode.ordinal());
    }

    /**
     * The impression is logged when the interstitial is shown.
     */
    public final void onInterstitialShown(MoPubInterstitial interstitial) {
        AdEventLogger.reportAdLoad(context, "mp", "imp",
                config.placementId, adPosition, "");
    }

    /**
     * A click reaches the loaded ad's listener through onAdEvent and is then logged as "clk".
     */
    public final void onInterstitialClicked(MoPubInterstitial interstitial) {
        if (cachedAd != null) {
            com.fw.basemodules.ad.adapters.MoPubInterstitialAdapter loadedAd = cachedAd;
            if (loadedAd.listener != null) {
                loadedAd.listener.onAdEvent(loadedAd);
            }
        }
        AdEventLogger.reportAdLoad(context, "mp", "clk",
                config.placementId, adPosition, "");
    }

    /**
     * Dismissal produces no report.
     */
    public final void onInterstitialDismissed(MoPubInterstitial interstitial) {
    }
}
