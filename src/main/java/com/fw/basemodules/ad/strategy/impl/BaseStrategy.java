/*
 * Supplies the shared getters for the config-driven strategies. Second and hour values from
 * AdPlacement.Config become milliseconds, and adSettings.placementId becomes a one-event package
 * list that AdDisplayStrategy matches on action 1. Subclasses differ mainly in which registry
 * config they assign in prepare and how they accept intents.
 */
package com.fw.basemodules.ad.strategy.impl;

import android.content.Context;

import com.fw.basemodules.ad.strategy.Strategy;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.ad.strategy.StrategyManager;
import com.fw.basemodules.model.AdPlacement;

import java.util.ArrayList;
import java.util.List;

/**
 * Base for registry-configured strategies. Every getter reads the AdPlacement.Config that subclasses
 * load in prepare and falls back to a default while it is null.
 */
public abstract class BaseStrategy extends Strategy {

    /**
     * Null until a subclass's prepare assigns it from the registry.
     */
    public AdPlacement.Config config = null;

    public BaseStrategy(Context context) {
        super(context);
    }

    @Override
    public void prepare() {

    }

    @Override
    public boolean accepts(StrategyIntent intent) {
        // AtStrategy, RvStrategy and the other subclasses override this; only this default looks
        // for the alarm action.
        return intent != null && "com.fw.acton.ad_strategy.alarm".equals(intent.action);
    }

    @Override
    public final boolean isTimeRestricted() {
        return config == null ? false : config.timeRestricted;
    }

    @Override
    public final boolean isBlocked() {
        return config == null ? false : config.blocked;
    }

    @Override
    public final long getIntervalMillis() {
        // For example, intervalSeconds 300 gives 300000 ms; the 1000L factor makes the product a
        // long.
        return config == null ? 0l : (config.intervalSeconds * 1000L);
    }

    @Override
    public long getBaseTime() {
        return config == null ? 0l : (config.baseTimeSeconds * 1000l);
    }

    @Override
    public final int getStartHour() {
        return config == null ? 0 : (config.startHour);
    }

    @Override
    public final int getEndHour() {
        return config == null ? 0 : (config.endHour);
    }

    @Override
    public final int getDailyLimit() {
        // Both config and adSettings must be present; otherwise the limit is 0, and getPriority
        // falls back the same way.
        return config == null || config.adSettings == null ? 0 : (config.adSettings.dailyLimit);
    }

    @Override
    public final int getPriority() {
        return config == null || config.adSettings == null ? 0 : (config.adSettings.priority);
    }

    @Override
    public final List<Event> getPackages() {
        List<Event> events = null;
        // Without adSettings the result is null rather than an empty list, and AdDisplayStrategy
        // then finds no event.
        if (config != null && config.adSettings != null) {
            events = new ArrayList<>();
            Event event = new Event();
            event.action = 1;
            event.data = config.adSettings.placementId;
            events.add(event);
        }

        return events;
    }

    public final long getFrequencyMillis() {
        // The default is one day, 86400000 ms; a configured 6 hours gives 6 × 3600 × 1000 =
        // 21600000 ms.
        return config == null ? 24 * 3600 * 1000 : (config.frequencyHours * 3600 * 1000L);
    }

    // Minimum time between two triggers; two days when no config is present.
    public final long getRepeatIntervalMillis() {
        return config == null ? 2 * 24 * 3600 * 1000 : (config.repeatIntervalSeconds * 1000L);
    }

    @Override
    public final int getTriggerInterval() {
        // Defaults to 1 when there is no config.
        return config == null ? 1 : config.triggerInterval;
    }

    public int getDelayMillis() {
        // The default is 2000 ms, and delaySeconds 3 gives 3000 ms; WpLockStrategy overrides this
        // with a 20000 ms default.
        return config == null ? 2 * 1000 : (config.delaySeconds * 1000);
    }

    public final int getTimeoutMillis() {
        return config == null ? 10 * 1000 : (config.timeoutSeconds * 1000);
    }

    public final void recordRvDisplay() {
        // A display here is also recorded on the registered RvStrategy instance; if none is
        // registered, nothing more happens.
        RvStrategy strategy = (RvStrategy) StrategyManager.getInstance(context).getStrategy(RvStrategy.class);
        if (strategy != null) {
            strategy.recordDisplay();
        }
    }
}
