/*
 * Tells the listener, if one is still set, that a round ended without an ad by calling onClosed.
 */
package com.fw.basemodules.ad.mediation;

final class FailCallbackTask implements Runnable {

    final AdLoader loader;

    FailCallbackTask(AdLoader loader) {
        this.loader = loader;
    }

    @Override
    public final void run() {
        if (loader.listener != null) {
            loader.listener.onClosed();
        }
    }
}
