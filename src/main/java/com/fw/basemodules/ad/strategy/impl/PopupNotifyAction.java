/*
 * Hands a triggered strategy to the popup notifier that AppConfigHolder provides, which requests
 * the ad. When no notifier is configured, showCount is reset to 0 instead.
 */
package com.fw.basemodules.ad.strategy.impl;

import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.Strategy;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.callback.AdRequestCallback;

public final class PopupNotifyAction extends Callback {
    @Override
    public final void onTriggered(Strategy strategy, StrategyIntent intent) {
        AdRequestCallback popupNotifier = AppConfigHolder.getInstance(strategy.context).getPopupNotifier();
        if (popupNotifier != null) {
            popupNotifier.requestAd(strategy);
        } else {
            strategy.showCount = 0;
        }
    }
}
