/*
 * Classifies an ad by a case-insensitive substring test on its call-to-action text; a null text
 * gives 2, and "Install Now" gives 1.
 */
package com.fw.basemodules.ad.nativead;

import com.facebook.ads.NativeAd;

/**
 * Kind of a Facebook native ad for the stats: 1 an app install ad (its call to action says
 * "install"), 2 any other ad.
 */
public final class AdTypeResolver {
    public static int resolve(NativeAd ad) {
        String callToAction = ad.getAdCallToAction();
        return callToAction != null && callToAction.toLowerCase().contains("install") ? 1 : 2;
    }
}
