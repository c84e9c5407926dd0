/*
 * Fires on the Timer's thread when a parallel round runs longer than timeoutMillis. It reports the
 * best cached ad through the handler or fails the round, then sets timedOut so checkAllLoaded
 * reports nothing afterwards.
 */
package com.fw.basemodules.ad.mediation;

import com.fw.basemodules.ad.adapters.AdCandidate;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {

    final AdLoader loader;

    TimeoutTask(AdLoader loader) {
        super();
        this.loader = loader;
    }

    @Override
    public final void run() {
        AdCandidate adCandidate = AdCache.getInstance().getAd(loader.placementId);
        if (adCandidate != null) {
            loader.mainHandler.post(new TimeoutCallbackTask(this, adCandidate));
        } else {
            loader.notifyFailed();
        }
        loader.timedOut = true;
    }
}
