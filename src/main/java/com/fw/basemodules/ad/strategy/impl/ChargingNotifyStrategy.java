/*
 * Registry-configured strategy keyed "ChargingNotifyStrategy". It takes its config from
 * getChargingNotifyConfig and accepts only power-connected intents, and it runs
 * ChargingNotifyAction on trigger. isRepeatable applies the configured repeat interval to the time
 * PrefsTimes last stored.
 */
package com.fw.basemodules.ad.strategy.impl;

import android.content.Context;

import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.ad.strategy.StrategyRegistry;
import com.fw.basemodules.utils.PrefsTimes;

public final class ChargingNotifyStrategy extends BaseStrategy {

    public ChargingNotifyStrategy(Context context) {
        super(context);
    }

    @Override
    public final String getKey() {
        return "ChargingNotifyStrategy";
    }

    @Override
    public final void prepare() {
        super.prepare();
        this.config = StrategyRegistry.getInstance().configs.getChargingNotifyConfig();
    }

    @Override
    public final Callback getCallback() {
        return new ChargingNotifyAction();
    }

    @Override
    public final boolean accepts(StrategyIntent intent) {
        // The literal is the value of Intent.ACTION_POWER_CONNECTED; a null intent or null action
        // gives false.
        return intent != null && "android.intent.action.ACTION_POWER_CONNECTED".equals(intent.action);

    }

    @Override
    public final boolean isRepeatable() {
        // For example, repeatIntervalSeconds 3600 gives 3600000 ms. A last time 3600000 ms ago
        // gives false, because the comparison is strict, and 3600001 ms ago gives true.
        long lastTriggerTime = PrefsTimes.getLastTime(context);
        long intervalTime = getRepeatIntervalMillis();
        long nowTime = System.currentTimeMillis();
        return nowTime - lastTriggerTime > intervalTime;
    }
}
