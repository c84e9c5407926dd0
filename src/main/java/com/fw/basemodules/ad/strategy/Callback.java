/*
 * Handler a strategy supplies; DispatchTask calls onTriggered with the strategy and the event that
 * fired it.
 */
package com.fw.basemodules.ad.strategy;

/**
 * 策略触发了所需要处理的接口
 */
public abstract class Callback {
    public abstract void onTriggered(Strategy strategy, StrategyIntent event);
}
