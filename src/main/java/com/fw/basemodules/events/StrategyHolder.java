package com.fw.basemodules.events;

import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.ad.strategy.Strategy;

/**
 * Groups a StrategyIntent, a Strategy and an enabled flag. All fields stay public and mutable.
 */
public final class StrategyHolder {
    public boolean enabled;
    public StrategyIntent primary;
    public Strategy secondary;

    public StrategyHolder(StrategyIntent strategyIntent, Strategy strategy, boolean z) {
        this.primary = strategyIntent;
        this.secondary = strategy;
        this.enabled = z;
    }
}
