/*
 * Wraps the fired strategy in a final field, so subscribers get exactly the instance passed in.
 */
package com.fw.basemodules.feature.config.event;

import com.fw.basemodules.strategy.DailyUnFinishStrategy;

/**
 * EventBus event: the DailyUnFinishStrategy fired.
 */
public final class DailyUnFinishEvent {
    public final DailyUnFinishStrategy strategy;

    public DailyUnFinishEvent(DailyUnFinishStrategy strategy) {
        this.strategy = strategy;
    }
}
