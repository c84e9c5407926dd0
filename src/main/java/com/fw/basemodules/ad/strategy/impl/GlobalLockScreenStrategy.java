/*
 * Strategy for the global lock screen, driven by the LockScreenConfig cached for ad position "2".
 * prepare loads that config. The scheduling getters read its globalLock section, and priority and
 * placement come from adPlacement, with a default whenever a section is null. Screen on and screen
 * off intents are accepted, and GlobalLockScreenAction runs on trigger. It is never persistent,
 * and its repeatability is decided by PrefsTimes.
 */
package com.fw.basemodules.ad.strategy.impl;

import android.content.Context;
import android.content.Intent;

import com.fw.basemodules.ad.config.LockScreenConfigCache;
import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.Strategy;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.model.LockScreenConfigs.LockScreenConfig;
import com.fw.basemodules.utils.PrefsTimes;

import java.util.ArrayList;
import java.util.List;

public class GlobalLockScreenStrategy extends Strategy {
    /**
     * Package-private so that GlobalLockScreenAction can read globalLock.blockHours; it is null
     * until prepare runs.
     */
    LockScreenConfig config;
    private String adPosition = "2";
    public GlobalLockScreenStrategy(Context context) {
        super(context);
    }

    @Override
    public final String getKey() {
        return "GlobalLockScreenStrategy";
    }

    @Override
    public final void prepare() {
        LockScreenConfigCache configCache = new LockScreenConfigCache(context);
        this.config = configCache.get(adPosition);
    }

    @Override
    public final Callback getCallback() {
        return new GlobalLockScreenAction();
    }

    @Override
    public final boolean accepts(StrategyIntent intent) {
        boolean result = false;
        if (intent != null && intent.action != null) {
            String action = intent.action;
            // Power connected is not accepted here, unlike in ChargeLockScreenStrategy; any other
            // action or a null action gives false.
            switch (action) {
                case Intent.ACTION_SCREEN_ON:
                case Intent.ACTION_SCREEN_OFF:
                    result = true;
                    break;
            }
        }

        return result;
    }

    @Override
    public final boolean isTimeRestricted() {
        return config != null && config.globalLock != null ? config.globalLock.timeRestricted : false;
    }

    @Override
    public final boolean isBlocked() {
        return config != null && config.globalLock != null ? config.globalLock.blocked : false;
    }

    @Override
    public final long getIntervalMillis() {
        return config != null && config.globalLock != null ? config.globalLock.intervalSeconds * 1000L : 0L;
    }

    @Override
    public final long getBaseTime() {
        return config != null && config.globalLock != null ? config.globalLock.baseTimeSeconds * 1000L : 0L;
    }

    @Override
    public final int getStartHour() {
        return config != null && config.globalLock != null ? config.globalLock.startHour : 0;
    }

    @Override
    public final int getEndHour() {
        return config != null && config.globalLock != null ? config.globalLock.endHour : 0;
    }

    @Override
    public final int getDailyLimit() {
        // dailyLimit is converted through Long.valueOf(...).intValue(), which keeps its low 32
        // bits.
        return config != null && config.globalLock != null ? Long.valueOf(config.globalLock.dailyLimit).intValue() : 0;
    }

    @Override
    public final int getPriority() {
        // Priority comes from adPlacement, not globalLock, so a missing adPlacement gives 0.
        return config != null && config.adPlacement != null ? config.adPlacement.priority : 0;
    }

    @Override
    public final List<Event> getPackages() {
        // The list always holds one event; its data is null when config or adPlacement is missing.
        List<Event> events = new ArrayList<>();
        Event event = new Event();
        event.action = 1;
        event.data = config != null && config.adPlacement != null ? config.adPlacement.placementId : null;
        events.add(event);
        return events;
    }

    public final float getAdRatio() {
        // Defaults to 0 when config or globalLock is missing.
        return config != null && config.globalLock != null ? config.globalLock.adRatio : 0f;
    }

    // Never persistent for the global lock screen.
    @Override
    public final boolean isPersistent() {
        return false;
    }

    @Override
    public final boolean isRepeatable() {
        // Uses the same PrefsTimes.isAllowed check with true that ChargeLockScreenStrategy uses.
        return PrefsTimes.isAllowed(context, true);
    }

}
