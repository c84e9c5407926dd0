// Stand-in for MoPub's com.mopub.mobileads.MoPubInterstitial: the network is not included, so load() reports
// NO_FILL to the listener (posted on the main thread), isReady() stays false and show() shows nothing.
package com.mopub.mobileads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class MoPubInterstitial {
    private InterstitialAdListener listener;

    /**
     * The activity and the ad unit id are ignored.
     */
    public MoPubInterstitial(Activity activity, String adUnitId) {
    }

    public void setInterstitialAdListener(InterstitialAdListener listener) {
        this.listener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onInterstitialFailed(MoPubInterstitial.this, MoPubErrorCode.NO_FILL);
            }
        });
    }

    public boolean isReady() {
        return false;
    }

    public boolean show() {
        return false;
    }

    /**
     * Only the failure callback exists here; MoPub's listener also has onInterstitialLoaded,
     * onInterstitialShown, onInterstitialClicked and onInterstitialDismissed.
     */
    public interface InterstitialAdListener {
        void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode);
    }
}
