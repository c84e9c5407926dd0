/*
 * Ends a sequential round whose queue is exhausted: it resets loadCount to 0 and reports failure
 * through notifyFailed.
 */
package com.fw.basemodules.ad.mediation;

final class RetryResetTask implements Runnable {

    final AdLoader loader;

    RetryResetTask(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        loader.loadCount = 0;
        loader.notifyFailed();
    }
}
