/*
 * Wraps the fired strategy in a final field, so subscribers get exactly the instance passed to the
 * constructor.
 */
package com.fw.basemodules.feature.config.event;

import com.fw.basemodules.strategy.DailyChallengeStrategy;

/**
 * EventBus event: the DailyChallengeStrategy fired.
 */
public final class DailyChallengeEvent {
    public final DailyChallengeStrategy strategy;

    public DailyChallengeEvent(DailyChallengeStrategy strategy) {
        this.strategy = strategy;
    }
}
