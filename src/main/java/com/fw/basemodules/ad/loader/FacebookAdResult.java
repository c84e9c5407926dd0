/*
 * Sets the type to TYPE_NATIVE, so for objects built here getNativeAd's cast of getAd() always
 * holds.
 */
package com.fw.basemodules.ad.loader;

import com.facebook.ads.NativeAd;

/**
 * A Facebook native ad loaded for a slot.
 */
public class FacebookAdResult extends AdResult {
    public FacebookAdResult(NativeAd nativeAd, String placementId) {
        super(nativeAd, placementId, TYPE_NATIVE);
    }

    public NativeAd getNativeAd() {
        return (NativeAd) getAd();
    }
}
