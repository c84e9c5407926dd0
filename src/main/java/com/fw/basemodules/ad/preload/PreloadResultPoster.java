/*
 * Carries one fetch result from PreloadThread to the handler's thread and turns it into a callback
 * call.
 */
package com.fw.basemodules.ad.preload;

import com.fw.basemodules.ad.config.AdConfig;

final class PreloadResultPoster implements Runnable {
    final PreloadThread thread;
    final AdConfig ad;

    PreloadResultPoster(PreloadThread thread, AdConfig ad) {
        this.thread = thread;
        this.ad = ad;
    }

    /**
     * A null callback means nothing is reported. A null config goes to onFailed, and any other
     * config goes to onLoaded.
     */
    public final void run() {
        if (this.thread.callback != null) {
            if (ad != null) {
                this.thread.callback.onLoaded(ad);
            } else {
                this.thread.callback.onFailed();
            }
        }
    }
}
