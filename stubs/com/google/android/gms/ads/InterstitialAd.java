// Stand-in for Google Mobile Ads' com.google.android.gms.ads.InterstitialAd: the network is not included, so
// loadAd() reports ERROR_CODE_NO_FILL to the listener (posted on the main thread) and show() shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /**
     * The ad unit id is discarded here; the SDK needs it set before loadAd.
     */
    public void setAdUnitId(String adUnitId) {
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
            }
        });
    }

    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
