/*
 * Receives the result of the popup ad load that PopupLoadTask starts. When a FacebookNativeAdapter
 * loads, it opens a non-floating FloatPopupWindow with the request's context, strategy and
 * callback. The request's fetchTimeout becomes the window's showDuration. Other adapters and load
 * failures do nothing. Closing the ad zeroes the strategy's show count and the stored last request
 * time.
 */
package com.fw.basemodules.ad.popup;

import android.content.Context;

import com.fw.basemodules.ad.adapters.AdAdapter;
import com.fw.basemodules.ad.adapters.FacebookNativeAdapter;
import com.fw.basemodules.ad.listener.AdStateListener;
import com.fw.basemodules.ad.strategy.Strategy;
import com.fw.basemodules.utils.ModuleUtils;
import com.fw.basemodules.utils.ValueChecker;

final class PopupLoadListener implements AdStateListener {
    private final AdPopupRequest owner;

    PopupLoadListener(AdPopupRequest adPopupRequest) {
        owner = adPopupRequest;
    }

    @Override
    public final void onLoaded(AdAdapter adAdapter) {
        if (adAdapter instanceof FacebookNativeAdapter) {
            Context context = owner.context;
            Strategy strategy = owner.strategy;
            long fetchTimeout = owner.fetchTimeout;
            // In this branch the adapter is always a FacebookNativeAdapter. Mode is 3 when its
            // nativeAd passes ValueChecker, else the style of the adapter's config, or 2 without
            // config.
            int mode = adAdapter instanceof FacebookNativeAdapter
                    && ValueChecker.isValid(((FacebookNativeAdapter) adAdapter).nativeAd)
                    ? 3 : ((adAdapter != null && adAdapter.config != null)
                    ? adAdapter.config.style : 2);
            // fetchTimeout is passed as showDuration, the delay before the window's message 1. The
            // tag is empty.
            new FloatPopupWindow(context, false, strategy, "", fetchTimeout, mode,
                    owner.callback).show();
        }
    }

    @Override
    public final void onLoadFailed() {
    }

    @Override
    public final void onClosed() {
        // With a null strategy, neither reset runs.
        if (owner.strategy != null) {
            owner.strategy.showCount = 0;
            ModuleUtils.setLastRequestTime(owner.context, 0L);
        }
    }
}
