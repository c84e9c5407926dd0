/*
 * Posted to StrategyService's handler for each strategy chosen to fire; it marks the strategy as
 * pending and hands it, with its event, to the strategy's callback.
 */
package com.fw.basemodules.ad.strategy;

final class DispatchTask implements Runnable {
    final StrategyService service;
    final Callback callback;
    final Strategy strategy;
    final StrategyIntent event;

    DispatchTask(StrategyService service, Callback callback, Strategy strategy, StrategyIntent event) {
        this.service = service;
        this.callback = callback;
        this.strategy = strategy;
        this.event = event;
    }

    @Override
    public final void run() {
        // A showCount of 1 makes StrategyManager.shouldShow reject this strategy until
        // Strategy.recordDisplay resets it to 0.
        this.strategy.showCount = 1;
        this.callback.onTriggered(strategy, event);
    }
}
