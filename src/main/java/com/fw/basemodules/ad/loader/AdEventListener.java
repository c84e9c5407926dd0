/*
 * The callback order for a load is onAdRequested at start, then onAdLoaded for the first ad,
 * onAdUpdated for a replacement, or onAdError; onAdClicked comes once per click.
 */
package com.fw.basemodules.ad.loader;

import com.fw.basemodules.ad.model.AdError;

/**
 * Told, on the main thread, what happens to the ads of a slot of the AdLoader singleton.
 */
public interface AdEventListener {
    void onAdError(AdError err);

    void onAdLoaded(AdResult res);

    void onAdRequested();

    void onAdUpdated(AdResult res);

    void onAdClicked();
}
