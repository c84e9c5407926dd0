/*
 * Reports the cached ad that TimeoutTask found, on the loader's handler thread, provided the
 * listener is still set when it runs.
 */
package com.fw.basemodules.ad.mediation;

import com.fw.basemodules.ad.adapters.AdCandidate;

final class TimeoutCallbackTask implements Runnable {

    final TimeoutTask timeoutTask;
    final AdCandidate candidate;

    TimeoutCallbackTask(TimeoutTask timeoutTask, AdCandidate candidate) {
        this.timeoutTask = timeoutTask;
        this.candidate = candidate;
    }

    @Override
    public final void run() {
        if (timeoutTask.loader.listener != null) {
            timeoutTask.loader.listener.onLoaded(candidate.adapter);
        }
    }
}
