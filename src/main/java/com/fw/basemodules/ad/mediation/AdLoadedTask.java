/*
 * Passes an ad taken from the cache to the loader's listener on the thread it is posted to, and
 * skips the call when the listener is null.
 */
package com.fw.basemodules.ad.mediation;

import com.fw.basemodules.ad.adapters.AdCandidate;

final class AdLoadedTask implements Runnable {

    final AdLoader loader;
    final AdCandidate candidate;

    AdLoadedTask(AdLoader loader, AdCandidate candidate) {
        this.loader = loader;
        this.candidate = candidate;
    }

    @Override
    public final void run() {
        if (loader.listener != null) {
            loader.listener.onLoaded(candidate.adapter);
        }
    }
}
