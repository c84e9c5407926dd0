// Stand-in for MoPub's loaded native ad com.mopub.nativeads.NativeAd (the network is not included, so none loads).
package com.mopub.nativeads;

public class NativeAd {
    MoPubAdRenderer renderer;

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
    }

    /**
     * Empty here, and setMoPubNativeEventListener ignores it; MoPub's listener has onImpression
     * and onClick.
     */
    public interface MoPubNativeEventListener {
    }
}
