/*
 * Runs the slot lookup on a separate thread and posts the result to the given handler, so the
 * callback runs on that handler's thread.
 */
package com.fw.basemodules.ad.preload;

import android.content.Context;
import android.os.Handler;

import com.fw.basemodules.ad.config.AdConfig;

public final class PreloadThread extends Thread {
    final PreloadHelper.PreloadCallback callback;
    final Context context;
    final int adType;
    final Handler handler;

    public PreloadThread(Context context, int adType, Handler handler, PreloadHelper.PreloadCallback callback) {
        this.context = context;
        this.adType = adType;
        this.handler = handler;
        this.callback = callback;
    }

    /**
     * Calls fetchSlotConfig on this thread, then posts the result through the handler, even when
     * it is null, so the callback's onFailed still runs.
     */
    public final void run() {
        AdConfig ad = PreloadHelper.fetchSlotConfig(context, adType);
        handler.post(new PreloadResultPoster(this, ad));
    }
}
