/*
 * Hands a triggered strategy to the ChargingNotifier that AppConfigHolder provides, which shows
 * it. When no notifier is configured, the strategy's showCount is reset to 0 instead.
 */
package com.fw.basemodules.ad.strategy.impl;

import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.Strategy;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.notifier.ChargingNotifier;

public final class ChargingNotifyAction extends Callback {
    @Override
    public final void onTriggered(Strategy strategy, StrategyIntent intent) {
        ChargingNotifier batteryNotifier = AppConfigHolder.getInstance(strategy.context).getChargingNotifier();
        if (batteryNotifier != null) {
            batteryNotifier.show(strategy);
        } else {
            strategy.showCount = 0;
        }
    }
}
