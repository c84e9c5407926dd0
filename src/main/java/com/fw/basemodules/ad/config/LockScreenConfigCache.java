/*
 * The map is static and shared by every instance, so a cache created for each call sees the same
 * entries. A lookup by position string returns null when the position is absent.
 */
package com.fw.basemodules.ad.config;

import android.content.Context;

import com.fw.basemodules.model.LockScreenConfigs.LockScreenConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The lock-screen configs by ad position, kept for the process. Their loader (the maker's server)
 * is not part of this build, so nothing fills the map and the lock-screen strategies stay idle.
 */
public final class LockScreenConfigCache {
    /**
     * ConcurrentHashMap rejects null keys, so get(null) throws a NullPointerException instead of
     * returning null.
     */
    private static final Map<String, LockScreenConfig> configs = new ConcurrentHashMap<String, LockScreenConfig>();

    public LockScreenConfigCache(Context context) {
    }

    /** The config of the ad position, or null. */
    public LockScreenConfig get(String adPosition) {
        return configs.get(adPosition);
    }
}
