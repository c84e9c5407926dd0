/*
 * Registry-configured strategy keyed "WpLockStrategy". It takes its config from getWpLockConfig,
 * accepts intents only while the screen is on and supplies no callback. Each of its displays is
 * also recorded on AtStrategy, and it uses a longer default delay than BaseStrategy.
 */
package com.fw.basemodules.ad.strategy.impl;

import android.content.Context;

import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.ad.strategy.StrategyManager;
import com.fw.basemodules.ad.strategy.StrategyRegistry;
import com.fw.basemodules.utils.CommonUtils;

public class WpLockStrategy extends BaseStrategy {

    public WpLockStrategy(Context context) {
        super(context);
    }

    @Override
    public final String getKey() {
        return "WpLockStrategy";
    }

    @Override
    public final void prepare() {
        super.prepare();
        this.config = StrategyRegistry.getInstance().configs.getWpLockConfig();
    }

    @Override
    public final Callback getCallback() {
        return null;
    }

    @Override
    public final boolean accepts(StrategyIntent intent) {
        // The intent is ignored, so even a null intent is accepted while the screen is on.
        return CommonUtils.isScreenOn(context);
    }

    @Override
    public final void recordDisplay() {
        super.recordDisplay();
        // The registered AtStrategy also records the display; if none is registered, only this
        // strategy's record is kept.
        AtStrategy strategy = (AtStrategy) StrategyManager.getInstance(context).getStrategy(AtStrategy.class);
        if (strategy != null) {
            strategy.recordDisplay();
        }
    }

    @Override
    public final int getDelayMillis() {
        // The default is 20000 ms instead of BaseStrategy's 2000 ms; delaySeconds 5 gives 5000 ms.
        return config != null ? (config.delaySeconds * 1000) : 20 * 1000;
    }
}
