/*
 * A single null-safe check that stops at the first missing piece, so the cover image is
 * dereferenced only once it is known to be non-null.
 */
package com.fw.basemodules.utils;

import android.text.TextUtils;

import com.facebook.ads.NativeAd;

/**
 * Tells whether a loaded Facebook native ad carries what the big popup card needs: a cover image
 * and a title.
 */
public final class ValueChecker {
    public static boolean isValid(NativeAd ad) {
        // Short-circuit order matters: the cover is checked for null before getUrl is read, and
        // TextUtils.isEmpty treats null and an empty title alike.
        return ad != null && ad.getAdCoverImage() != null
                && !TextUtils.isEmpty(ad.getAdCoverImage().getUrl())
                && !TextUtils.isEmpty(ad.getAdTitle());
    }
}
