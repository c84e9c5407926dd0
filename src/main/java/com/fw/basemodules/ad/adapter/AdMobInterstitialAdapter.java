/*
 * Loads an AdMob interstitial for one placement and serves a still-valid cached one when the
 * shared cache has it. Load results and clicks arrive through AdMobInterstitialListener, which
 * writes the loaded wrapper into the ad field.
 */
package com.fw.basemodules.ad.adapter;

import com.fw.basemodules.ad.mediation.AdLoader;
import com.fw.basemodules.ad.adapters.AdMobInterstitialAd;
import com.fw.basemodules.ad.config.AdConfigItem;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public final class AdMobInterstitialAdapter extends AdAdapter {
    InterstitialAd interstitial;
    AdMobInterstitialAd ad;
    public AdMobInterstitialAdapter(AdLoader manager, int adPosition, int format, AdConfigItem config) {
        super(manager, adPosition, format, config);
        interstitial = new InterstitialAd(manager.context);
        interstitial.setAdUnitId(config.placementId);
        interstitial.setAdListener(new AdMobInterstitialListener(this));
    }

    /**
     * A cache hit posts success without any network request. If there is no hit, a fresh AdRequest
     * is sent, and the listener later reports the outcome.
     */
    public final void load() {
        if (hasCachedAd()) {
            notifySuccess();
        } else if (interstitial != null) {
            interstitial.loadAd(new AdRequest.Builder().build());
        }
    }
}
