// Stand-in for MoPub's loaded native ad com.mopub.nativeads.NativeAd (the network is not rebuilt, so none loads).
package com.mopub.nativeads;

import android.view.View;

public class NativeAd {
    MoPubAdRenderer renderer;
    private MoPubNativeEventListener eventListener;

    NativeAd(MoPubAdRenderer renderer) {
        this.renderer = renderer;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        eventListener = listener;
    }

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }
}
