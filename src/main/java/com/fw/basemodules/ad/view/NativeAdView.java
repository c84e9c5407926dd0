/*
 * AdFullScreenStyle implements this, giving one view type that can take ads from either network.
 */
package com.fw.basemodules.ad.view;

import com.facebook.ads.NativeAd;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.google.android.gms.ads.formats.NativeContentAd;

/**
 * A view that shows one loaded native ad of Facebook or AdMob.
 */
public interface NativeAdView {
    /**
     * Only the Facebook method carries slot and tag, which AdFullScreenStyle passes on to its
     * impression report.
     */
    void setNativeAd(NativeAd ad, int slot, String tag);

    void setNativeAdAdMobForApp(NativeAppInstallAd ad);

    void setNativeAdAdMobForContent(NativeContentAd ad);
}
