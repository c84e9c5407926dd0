/*
 * Handles an adapter's successful load. In mode 1 it ends the round and reports the best cached
 * ad, which need not be this adapter's, and reports nothing when no unexpired ad is cached. In
 * other modes it counts the success in checkAllLoaded.
 */
package com.fw.basemodules.ad.mediation;

import com.fw.basemodules.ad.adapter.AdAdapter;
import com.fw.basemodules.ad.adapters.AdCandidate;

final class LoadCompleteTask implements Runnable {

    final AdLoader adLoader;

    final AdAdapter adapter;


    LoadCompleteTask(AdLoader mediation, AdAdapter adAdapter) {
        adLoader = mediation;
        adapter = adAdapter;
    }

    @Override
    public final void run() {
        if (adLoader.responseStatus == 1) {
            adLoader.loading = false;

            AdCandidate candidate = AdCache.getInstance().getAd(adLoader.placementId);
            if (adLoader.listener != null && candidate != null) {
                adLoader.listener.onLoaded(candidate.adapter);
            }
        } else {
            adLoader.checkAllLoaded();
        }
    }
}
