/*
 * Wraps a Google Mobile Ads InterstitialAd. show() displays it only when the SDK reports it
 * loaded, and returns true once show has been called.
 */
package com.fw.basemodules.ad.adapters;

import android.view.ViewGroup;

import com.google.android.gms.ads.InterstitialAd;

/**
 * "am" interstitial, format 1. The view argument is ignored.
 */
public final class AdMobInterstitialAd extends AdAdapter {
    private InterstitialAd interstitial;

    public AdMobInterstitialAd(InterstitialAd ad) {
        interstitial = ad;
        network = "am";
        format = 1;
    }

    @Override
    public final boolean show(ViewGroup view) {
        // Returns false without showing until the SDK reports the ad loaded.
        if (interstitial.isLoaded()) {
            // This show returns nothing, so true means the call was made, not that the ad
            // appeared.
            interstitial.show();
            return true;
        }
        return false;
    }

    @Override
    public final void setListener(AdAdapter.AdListener listener) {
        this.listener = listener;
    }
}
