// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeAdOptions (the network is not included).
package com.google.android.gms.ads.formats;

public final class NativeAdOptions {
    private NativeAdOptions() {
    }

    /**
     * This builder has no settings, unlike the SDK's, which has setters such as
     * setReturnUrlsForImageAssets.
     */
    public static final class Builder {
        public NativeAdOptions build() {
            return new NativeAdOptions();
        }
    }
}
