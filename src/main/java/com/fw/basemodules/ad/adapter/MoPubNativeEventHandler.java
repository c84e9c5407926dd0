/*
 * Relays MoPub native impression and click events for one MoPubNativeAdapter into AdEventLogger
 * under "mp". Clicks are also forwarded to the listener of the adapter's cached wrapper.
 */
package com.fw.basemodules.ad.adapter;

import android.view.View;

import com.fw.basemodules.ad.stats.AdEventLogger;
import com.mopub.nativeads.NativeAd;

final class MoPubNativeEventHandler implements NativeAd.MoPubNativeEventListener {
    final MoPubNativeAdapter adapter;

    MoPubNativeEventHandler(MoPubNativeAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Fires for the ad that onNativeLoad registered this handler on, and logs it with the
     * adapter's placement and position.
     */
    public final void onImpression(View view) {
        AdEventLogger.reportAdLoad(adapter.context, "mp", "imp",
                adapter.config.placementId, adapter.adPosition, "");
    }

    /**
     * A click reaches the cached ad's listener through onAdEvent before it is logged.
     */
    public final void onClick(View view) {
        if (adapter.cachedAd != null) {
            com.fw.basemodules.ad.adapters.MoPubNativeAdapter loadedAd = adapter.cachedAd;
            if (loadedAd.listener != null) {
                loadedAd.listener.onAdEvent(loadedAd);
            }
        }
        AdEventLogger.reportAdLoad(adapter.context, "mp", "clk",
                adapter.config.placementId, adapter.adPosition, "");
    }
}
