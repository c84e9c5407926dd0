/*
 * Holds the context, strategy, timeout and callback shared by one popup ad request. PopupLoadTask
 * fills fetchTimeout before loading, and PopupLoadListener reads it when it opens the window.
 */
package com.fw.basemodules.ad.popup;

import android.content.Context;

import com.fw.basemodules.ad.strategy.Strategy;

public final class AdPopupRequest {

    public Context context;
    long fetchTimeout; // 配置的超时时间
    private int maxAdNum;
    private int retryCount;
    public Strategy strategy;

    PopupCallback callback;

    public interface PopupCallback {
    }

    public AdPopupRequest(Context context, Strategy strategy) {
        retryCount = 0;
        this.context = context;
        this.strategy = strategy;
        maxAdNum = 40;
        callback = null;
    }

}
