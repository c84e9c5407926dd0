/*
 * MoPubInterstitialAdapter shows a MoPub interstitial full screen. The view passed to show() is
 * ignored.
 */
package com.fw.basemodules.ad.adapters;

import android.view.ViewGroup;

import com.mopub.mobileads.MoPubInterstitial;

public final class MoPubInterstitialAdapter extends AdAdapter {
    private MoPubInterstitial interstitial;

    public MoPubInterstitialAdapter(MoPubInterstitial adView) {
        interstitial = adView;

        network = "mp";
        format = 1;
    }

    @Override
    public final boolean show(ViewGroup view) {
        // The result is true only when the interstitial exists and reports ready. Otherwise
        // nothing is shown and the result is false.
        boolean succeed = true;

        if (interstitial != null && interstitial.isReady()) {
            interstitial.show();
        } else {
            succeed = false;
        }

        return succeed;
    }

    @Override
    public final void setListener(AdAdapter.AdListener listener) {
        this.listener = listener;
    }
}
