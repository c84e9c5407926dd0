package com.fw.basemodules.ad.adapter;

import android.view.View;

import com.fw.basemodules.ad.mediation.adapters.MoPubNativeAd;
import com.fw.basemodules.ad.stats.AdEventLogger;
import com.mopub.nativeads.NativeAd;

/**
 * Relays impression and click events of the adapter's cached native ad.
 */
final class MoPubNativeEventHandler implements NativeAd.MoPubNativeEventListener {
    final MoPubNativeAdapter adapter;

    MoPubNativeEventHandler(MoPubNativeAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Logs under the adapter's placement id and position.
     */
    public final void onImpression(View view) {
        AdEventLogger.reportAdLoad(adapter.context, "fb", "imp",
                adapter.config.placementId, adapter.adPosition, "");
    }

    /**
     * A click reaches the cached ad's listener through onLoaded before it is logged.
     */
    public final void onClick(View view) {
        if (adapter.cachedAd != null) {
            MoPubNativeAd loadedAd = adapter.cachedAd;
            if (loadedAd.listener != null) {
                loadedAd.listener.onLoaded(loadedAd);
            }
        }
        AdEventLogger.reportAdLoad(adapter.context, "fb", "clk",
                adapter.config.placementId, adapter.adPosition, "");
    }
}
