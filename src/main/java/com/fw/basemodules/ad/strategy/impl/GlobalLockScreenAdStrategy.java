/*
 * Strategy for the lock screen ad, accepted only for the LOCKSCREEN_AD_WAITING action. It reads
 * interval, hours, daily limit and priority from the lockScreenAd section of the LockScreenConfig
 * cached for ad position "2", and each getter returns 0 while that section is missing. Its other
 * answers are fixed: always time restricted, never blocked, base time 0, null packages and no
 * callback.
 */
package com.fw.basemodules.ad.strategy.impl;

import android.content.Context;

import com.fw.basemodules.ad.config.LockScreenConfigCache;
import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.Strategy;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.model.LockScreenConfigs.LockScreenConfig;

import java.util.List;

public final class GlobalLockScreenAdStrategy extends Strategy {
    /**
     * Private, unlike the config fields of the other lock screen strategies, so only the getters
     * here read it.
     */
    private LockScreenConfig config;
    private String adPosition = "2";

    public GlobalLockScreenAdStrategy(Context context) {
        super(context);
    }

    @Override
    public final String getKey() {
        return "GlobalLockScreenAdStrategy";
    }

    @Override
    public final void prepare() {
        LockScreenConfigCache configCache = new LockScreenConfigCache(context);
        this.config = configCache.get(adPosition);
    }

    @Override
    public final Callback getCallback() {
        return null;
    }

    @Override
    public final boolean accepts(StrategyIntent intent) {
        return intent != null && "com.fw.basemodules.action.LOCKSCREEN_AD_WAITING".equals(intent.action);
    }

    @Override
    public final boolean isTimeRestricted() {
        return true;
    }

    @Override
    public final boolean isBlocked() {
        return false;
    }

    @Override
    public final long getIntervalMillis() {
        // For example, intervalSeconds 60 gives 60000 ms.
        return config != null && config.lockScreenAd != null ? config.lockScreenAd.intervalSeconds * 1000L : 0L;
    }

    @Override
    public final long getBaseTime() {
        return 0L;
    }

    @Override
    public final int getStartHour() {
        return config != null && config.lockScreenAd != null ? config.lockScreenAd.startHour : 0;
    }

    @Override
    public final int getEndHour() {
        return config != null && config.lockScreenAd != null ? config.lockScreenAd.endHour : 0;
    }

    @Override
    public final int getDailyLimit() {
        // dailyLimit is returned as is here, without the Long conversion the other lock screen
        // strategies use.
        return config != null && config.lockScreenAd != null ? config.lockScreenAd.dailyLimit : 0;
    }

    @Override
    public final int getPriority() {
        return config != null && config.lockScreenAd != null ? config.lockScreenAd.priority : 0;
    }

    @Override
    public final List<Event> getPackages() {
        // Returns null rather than a one-event list, unlike GlobalLockScreenStrategy.
        return null;
    }
}
