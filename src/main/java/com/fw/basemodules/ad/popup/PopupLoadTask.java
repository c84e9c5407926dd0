/*
 * Runnable that starts one popup ad load when the network is available, and otherwise zeroes the
 * strategy's show count.
 */
package com.fw.basemodules.ad.popup;

import com.fw.basemodules.ad.mediation.AdLoader;
import com.fw.basemodules.ad.strategy.impl.PopupNotifyStrategy;
import com.fw.basemodules.utils.CommonUtils;
import com.fw.basemodules.utils.ModuleUtils;

public final class PopupLoadTask implements Runnable {
    private final AdPopupRequest owner;

    public PopupLoadTask(AdPopupRequest adPopupRequest) {
        owner = adPopupRequest;
    }

    @Override
    public final void run() {
        if (!CommonUtils.isNetworkAvailable(owner.context)) {
            owner.strategy.showCount = 0;
        } else {
            // A zero strategy timeout falls back to 10000 ms. This value later becomes the popup's
            // display time and is separate from the 15000 ms load timeout below. The cast throws
            // ClassCastException unless the strategy is a PopupNotifyStrategy.
            owner.fetchTimeout = ((PopupNotifyStrategy)owner.strategy).getTimeoutMillis() != 0 ?
                    ((PopupNotifyStrategy)owner.strategy).getTimeoutMillis() : 10000;
            AdLoader loader = new AdLoader(owner.context, 40);
            loader.timeoutMillis = 15000L;
            loader.listener = new PopupLoadListener(owner);
            loader.load();
            // Stored right after load starts, not when it completes. PopupLoadListener.onClosed
            // resets it to 0.
            ModuleUtils.setLastRequestTime(owner.context, System.currentTimeMillis());
        }
    }
}
