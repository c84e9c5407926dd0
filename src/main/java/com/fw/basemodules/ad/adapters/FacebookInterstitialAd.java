/*
 * Wraps an Audience Network InterstitialAd. show() returns the SDK's own result when the ad is
 * loaded.
 */
package com.fw.basemodules.ad.adapters;

import android.view.ViewGroup;

import com.facebook.ads.InterstitialAd;

/**
 * "fb" interstitial, format 1. The view argument is ignored.
 */
public final class FacebookInterstitialAd extends AdAdapter {
    private InterstitialAd interstitial;

    public FacebookInterstitialAd(InterstitialAd ad) {
        interstitial = ad;
        network = "fb";
        format = 1;
    }

    @Override
    public final boolean show(ViewGroup view) {
        // Returns false without showing until the SDK reports the ad loaded.
        if (interstitial.isAdLoaded()) {
            // Unlike the AdMob wrapper, the result comes from the SDK's show, which can still be
            // false.
            return interstitial.show();
        }
        return false;
    }

    @Override
    public final void setListener(AdAdapter.AdListener listener) {
        this.listener = listener;
    }
}
