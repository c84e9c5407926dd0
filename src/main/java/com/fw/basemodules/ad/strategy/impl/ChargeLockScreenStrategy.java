/*
 * Strategy for the charging lock screen, driven by the LockScreenConfig that LockScreenConfigCache
 * holds for ad position "2". prepare loads that config. The scheduling getters read its chargeLock
 * section, while priority and placement come from adPlacement, and each getter returns a default
 * while its section is null. Screen on, screen off and power connected intents are accepted, and
 * ChargeLockScreenAction runs on trigger. getShowWeight and getClickWeight map a type number to a
 * name and look it up in adWeights, while isPersistent and isRepeatable defer to PrefsTimes.
 */
package com.fw.basemodules.ad.strategy.impl;

import android.content.Context;
import android.content.Intent;

import com.fw.basemodules.ad.config.LockScreenConfigCache;
import com.fw.basemodules.ad.strategy.Callback;
import com.fw.basemodules.ad.strategy.Strategy;
import com.fw.basemodules.ad.strategy.StrategyIntent;
import com.fw.basemodules.model.AdWeightConfigs.AdWeights;
import com.fw.basemodules.model.AdWeightConfigs.AdWeights.AdWeight;
import com.fw.basemodules.model.LockScreenConfigs.LockScreenConfig;
import com.fw.basemodules.utils.PrefsTimes;

import java.util.ArrayList;
import java.util.List;

public class ChargeLockScreenStrategy extends Strategy {
    /**
     * Public so that ChargeLockScreenAction can read chargeLock.blockHours; it is null until
     * prepare runs.
     */
    public LockScreenConfig config;
    /**
     * The cache key used in prepare; GlobalLockScreenStrategy and GlobalLockScreenAdStrategy use
     * the same value.
     */
    private String adPosition = "2";

    public ChargeLockScreenStrategy(Context context) {
        super(context);
    }

    @Override
    public final String getKey() {
        return "ChargeLockScreenStrategy";
    }

    @Override
    public final void prepare() {
        LockScreenConfigCache configCache = new LockScreenConfigCache(context);
        this.config = configCache.get(adPosition);
    }

    @Override
    public final Callback getCallback() {
        return new ChargeLockScreenAction();
    }

    @Override
    public final boolean accepts(StrategyIntent intent) {
        boolean result = false;
        if (intent != null && intent.action != null) {
            String action = intent.action;
            // The String switch compares with equals, and any other action leaves result false.
            switch (action) {
                case Intent.ACTION_SCREEN_ON:
                case Intent.ACTION_SCREEN_OFF:
                case Intent.ACTION_POWER_CONNECTED:
                    result = true;
                    break;
            }
        }

        return result;
    }

    @Override
    public final boolean isTimeRestricted() {
        return config != null && config.chargeLock != null ? config.chargeLock.timeRestricted : false;
    }

    @Override
    public final boolean isBlocked() {
        return config != null && config.chargeLock != null ? config.chargeLock.blocked : false;
    }

    @Override
    public final long getIntervalMillis() {
        return config != null && config.chargeLock != null ? config.chargeLock.intervalSeconds * 1000L : 0L;
    }

    @Override
    public final long getBaseTime() {
        return config != null && config.chargeLock != null ? config.chargeLock.baseTimeSeconds * 1000L : 0L;
    }

    @Override
    public final int getStartHour() {
        return config != null && config.chargeLock != null ? config.chargeLock.startHour : 0;
    }

    @Override
    public final int getEndHour() {
        return config != null && config.chargeLock != null ? config.chargeLock.endHour : 0;
    }

    @Override
    public final int getDailyLimit() {
        // dailyLimit is converted through Long.valueOf(...).intValue(), which keeps its low 32
        // bits.
        return config != null && config.chargeLock != null ? Long.valueOf(config.chargeLock.dailyLimit).intValue() : 0;
    }

    @Override
    public final int getPriority() {
        // Priority is taken from adPlacement, not chargeLock, so a config without adPlacement
        // gives 0 even when chargeLock is set.
        return config != null && config.adPlacement != null ? config.adPlacement.priority : 0;
    }

    @Override
    public final List<Event> getPackages() {
        // Unlike in BaseStrategy, the list always holds one event; its data is null when config or
        // adPlacement is missing.
        List<Event> events = new ArrayList<>();
        Event event = new Event();
        event.action = 1;
        event.data = config != null && config.adPlacement != null ? config.adPlacement.placementId : null;
        events.add(event);
        return events;
    }

    /**
     * Without config the weight is 0.15; with config, an unlisted network gives 0.0 from
     * getWeight.
     */
    public final float getShowWeight(int type) {
        return config == null ? 0.15f : getWeight(type, true);
    }

    public final float getClickWeight(int type) {
        return config == null ? 0.15f : getWeight(type, false);
    }

    // Looks up the configured show or click weight for the given ad network type.
    private float getWeight(int type, boolean isShow) {
        String key = null;
        switch (type) {
            case 1:
                key = "fb";
                break;
            case 2:
                key = "am";
                break;
            case 3:
                key = "trsf";
                break;
            case 4:
                key = "mp";
                break;
            case 5:
                key = "mpm";
                break;
            case 6:
                key = "ame";
                break;
            default:
                // Any other type becomes "unknown", which matches only an entry of that name.
                key = "unknown";
        }

        // config is non-null here because both public callers check it before calling.
        AdWeights weights = config.adWeights;
        if (weights != null) {
            List<AdWeight> weightList = weights.weights;
            if (weightList != null) {
                for (int i = 0; i < weightList.size(); i++) {
                    AdWeight weightInfo = weightList.get(i);
                    if (weightInfo != null) {
                        // Names are compared ignoring case, and the first matching entry wins; for
                        // example, type 2 with an entry named "AM" returns that entry's weight.
                        if (key.equalsIgnoreCase(weightInfo.name)) {
                            return isShow ? weightInfo.showWeight : weightInfo.clickWeight;
                        }
                    }
                }
            }
        }

        // Reached when adWeights, its list or a matching entry is missing.
        return 0.0f;
    }

    public final float getAdRatio() {
        // Defaults to 0.0 when config or chargeLock is missing.
        return config != null && config.chargeLock != null ? config.chargeLock.adRatio : 0.0f;
    }

    @Override
    public final boolean isPersistent() {
        // isPersistent passes false and isRepeatable passes true to the same PrefsTimes.isAllowed
        // check.
        return PrefsTimes.isAllowed(context, false);
    }

    @Override
    public final boolean isRepeatable() {
        return PrefsTimes.isAllowed(context, true);
    }

}
