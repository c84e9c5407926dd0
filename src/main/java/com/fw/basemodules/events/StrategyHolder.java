/*
 * Mutable record pairing a StrategyIntent with its Strategy and an enabled flag. The constructor
 * sets all three public fields, and any holder can change them later.
 */
package com.fw.basemodules.events;

import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.ad.strategy.Strategy;

public final class StrategyHolder {
    public boolean enabled;
    public StrategyIntent intent;
    public Strategy strategy;

    public StrategyHolder(StrategyIntent intent, Strategy strategy, boolean enabled) {
        this.intent = intent;
        this.strategy = strategy;
        this.enabled = enabled;
    }
}
