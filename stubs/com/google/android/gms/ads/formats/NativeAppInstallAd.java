// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAppInstallAd (the network is not included).
package com.google.android.gms.ads.formats;

import java.util.List;

public abstract class NativeAppInstallAd extends NativeAd {
    public abstract CharSequence getHeadline();

    public abstract List<NativeAd.Image> getImages();

    public abstract CharSequence getBody();

    public abstract NativeAd.Image getIcon();

    public abstract CharSequence getCallToAction();

    /**
     * Empty here; the SDK's listener declares onAppInstallAdLoaded(NativeAppInstallAd).
     */
    public interface OnAppInstallAdLoadedListener {
    }
}
