/*
 * Adapts a Facebook Audience Network interstitial: it listens to its own InterstitialAd, wraps the
 * loaded ad for the shared cache and reports the outcome to AdLoader. Clicks are forwarded to the
 * wrapper's listener and logged as "clk", and the SDK's impression callback is logged as "imp",
 * both under "fb".
 */
package com.fw.basemodules.ad.adapter;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.fw.basemodules.ad.mediation.AdLoader;
import com.fw.basemodules.ad.adapters.FacebookInterstitialAd;
import com.fw.basemodules.ad.stats.AdEventLogger;
import com.fw.basemodules.ad.config.AdConfigItem;

public final class FacebookInterstitialAdapter extends AdAdapter implements InterstitialAdListener {

    private InterstitialAd interstitial;
    /**
     * Set only in onAdLoaded, so a click before a successful load skips the listener and is only
     * logged.
     */
    private FacebookInterstitialAd cachedAd;

    public FacebookInterstitialAdapter(AdLoader manager, int adPosition, int format, AdConfigItem config) {
        super(manager, adPosition, format, config);
        interstitial = new InterstitialAd(manager.context, config.placementId);
        interstitial.setAdListener(this);
    }


    public final void load() {
        if (hasCachedAd()) {
            notifySuccess();
        } else if (interstitial != null) {
            interstitial.loadAd();
        }
    }

    /**
     * Displaying and dismissing the interstitial produce no reports here.
     */
    public final void onInterstitialDisplayed(Ad ad) {
    }

    public final void onInterstitialDismissed(Ad ad) {
    }

    /**
     * The Facebook error code becomes the failure code that AdLoader receives.
     */
    public final void onError(Ad ad, AdError adError) {
        notifyFailure(adError.getErrorCode());
    }

    /**
     * Wraps the field interstitial, the instance this adapter created and listens to, rather than
     * the Ad argument.
     */
    public final void onAdLoaded(Ad ad) {
        cachedAd = new FacebookInterstitialAd(interstitial);
        cachedAd.config = config;
        cacheAd(cachedAd);
        notifySuccess();
    }

    /**
     * A click reaches the loaded ad's listener through onAdEvent and is then logged as "clk".
     */
    public final void onAdClicked(Ad ad) {
        if (cachedAd != null) {
            FacebookInterstitialAd loadedAd = cachedAd;
            if (loadedAd.listener != null) {
                loadedAd.listener.onAdEvent(loadedAd);
            }
        }
        AdEventLogger.reportAdLoad(context, "fb", "clk",
                config.placementId, adPosition, "");
    }

    /**
     * Impressions are counted on the SDK's own impression callback rather than when the ad is
     * shown.
     */
    public final void onLoggingImpression(Ad ad) {
        AdEventLogger.reportAdLoad(context, "fb", "imp",
                config.placementId, adPosition, "");
    }
}
