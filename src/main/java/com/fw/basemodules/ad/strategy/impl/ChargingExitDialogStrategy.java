/*
 * Registry-configured strategy keyed "ChargingExitDialogStrategy". It takes its config from
 * getChargingExitDialogConfig, accepts every intent and supplies no callback. It counts as
 * repeatable only once the configured repeat interval has passed since the time PrefsTimes last
 * stored.
 */
package com.fw.basemodules.ad.strategy.impl;

import android.content.Context;

import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.ad.strategy.StrategyRegistry;
import com.fw.basemodules.utils.PrefsTimes;

public class ChargingExitDialogStrategy extends BaseStrategy {

    public ChargingExitDialogStrategy(Context context) {
        super(context);
    }

    @Override
    public final String getKey() {
        return "ChargingExitDialogStrategy";
    }

    @Override
    public final void prepare() {
        super.prepare();
        this.config = StrategyRegistry.getInstance().configs.getChargingExitDialogConfig();
    }

    @Override
    public final Callback getCallback() {
        return null;
    }

    @Override
    public final boolean accepts(StrategyIntent intent) {
        return true;
    }

    @Override
    public final boolean isRepeatable() {
        // With no config the interval is two days, so a last time one day ago gives false. The
        // comparison is strict, so exactly one interval elapsed is still false.
        long lastTriggerTime = PrefsTimes.getLastTime(context);
        long intervalTime = getRepeatIntervalMillis();
        long nowTime = System.currentTimeMillis();
        return nowTime - lastTriggerTime > intervalTime;
    }
}
