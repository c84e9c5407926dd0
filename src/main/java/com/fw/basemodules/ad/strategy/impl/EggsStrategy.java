/*
 * Registry-configured strategy keyed "EggsStrategy". It takes its config from getEggsConfig and
 * supplies no callback. It accepts only intents whose action is the HOMEPAGE_EGGS string, so a
 * null intent or any other action is rejected.
 */
package com.fw.basemodules.ad.strategy.impl;

import android.content.Context;

import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.ad.strategy.StrategyRegistry;

public class EggsStrategy extends BaseStrategy {
    public EggsStrategy(Context context) {
        super(context);
    }

    @Override
    public final String getKey() {
        return "EggsStrategy";
    }

    @Override
    public final void prepare() {
        super.prepare();
        // BaseStrategy.prepare does nothing, so this assignment is the whole of preparing, and it
        // replaces config each time.
        this.config = StrategyRegistry.getInstance().configs.getEggsConfig();
    }

    @Override
    public final Callback getCallback() {
        return null;
    }

    @Override
    public final boolean accepts(StrategyIntent intent) {
        return intent != null && "com.fw.basemodules.ad.strategy.HOMEPAGE_EGGS".equals(intent.action);
    }
}
