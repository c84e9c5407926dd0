package com.fw.basemodules.ad.config;

import android.content.Context;

import com.fw.basemodules.model.LockScreenConfigs.LockScreenConfig;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The lock-screen configs by ad position, kept for the process. The loader of the lock-screen
 * config (the maker's server) is not part of this build, so the map holds only what is put into
 * it; while it is empty the lock-screen strategies stay idle.
 */
public final class LockScreenConfigCache {
    public static final Map<String, LockScreenConfig> configs = new ConcurrentHashMap<String, LockScreenConfig>();

    final Context context;

    public LockScreenConfigCache(Context context) {
        this.context = context.getApplicationContext();
    }

    /** The config of the ad position, or null. */
    public LockScreenConfig get(String adPosition) {
        return configs.get(adPosition);
    }
}
