/*
 * Registry-configured strategy keyed "GuideLockStrategy". It takes its config from
 * getGuideLockConfig and tests intents with ModuleUtils.matches, and a trigger runs a
 * LoadingStrategy callback.
 */
package com.fw.basemodules.ad.strategy.impl;

import android.content.Context;

import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.ad.strategy.StrategyRegistry;
import com.fw.basemodules.utils.ModuleUtils;

public final class GuideLockStrategy extends BaseStrategy {
    public GuideLockStrategy(Context context) {
        super(context);
    }

    @Override
    public final String getKey() {
        return "GuideLockStrategy";
    }

    @Override
    public final void prepare() {
        super.prepare();
        // super.prepare is empty in BaseStrategy, so config is simply replaced on every prepare.
        this.config = StrategyRegistry.getInstance().configs.getGuideLockConfig();
    }

    @Override
    public final Callback getCallback() {
        // A new LoadingStrategy is created on every call, so no callback state carries over
        // between triggers.
        return new LoadingStrategy();
    }

    @Override
    public final boolean accepts(StrategyIntent intent) {
        // Acceptance is decided by ModuleUtils alone.
        return ModuleUtils.matches(context, intent);
    }
}
