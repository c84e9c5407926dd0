/*
 * Registry-configured strategy keyed "AtStrategy". It takes its AdPlacement.Config from
 * getAtConfig, accepts every intent and supplies no callback. WpLockStrategy forwards each of its
 * displays to this strategy's recordDisplay.
 */
package com.fw.basemodules.ad.strategy.impl;

import android.content.Context;

import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.ad.strategy.StrategyRegistry;

public class AtStrategy extends BaseStrategy {

    public AtStrategy(Context context) {
        super(context);
    }

    @Override
    public final String getKey() {
        return "AtStrategy";
    }

    @Override
    public final void prepare() {
        super.prepare();
        // The config is re-read on every prepare, so registry changes take effect at the next
        // prepare.
        this.config = StrategyRegistry.getInstance().configs.getAtConfig();
    }

    @Override
    public final Callback getCallback() {
        return null;
    }

    @Override
    public final boolean accepts(final StrategyIntent intent) {
        return true;
    }
}
