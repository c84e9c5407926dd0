/*
 * Wraps the action string in a mutable public field with no checks, so action may be null or any
 * string.
 */
package com.fw.basemodules.ad.strategy;

/**
 * The trigger a strategy is asked about: the broadcast action that started StrategyService (may
 * be null; callers outside the service pass a null StrategyIntent).
 */
public final class StrategyIntent {
    public String action;

    public StrategyIntent(String action) {
        this.action = action;
    }
}
