package com.fw.basemodules.ad.mediation;

/**
 * Does nothing when run. load() posts it after scheduling the config load.
 */
final class NoOpTask implements Runnable {

    final AdLoader loader;

    NoOpTask(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
    }
}
