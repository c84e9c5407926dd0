package com.fw.basemodules.ad.strategy;

import java.util.concurrent.ConcurrentHashMap;

public final class StrategyRegistry extends SourceHolder {
    public static StrategyRegistry instance;


    /**
     * Used as sets keyed by module id; the value is always 1. Filled by the ad-config refresh,
     * which is not part of this build.
     */
    public static ConcurrentHashMap idsA = new ConcurrentHashMap<>();
    public static ConcurrentHashMap idsB = new ConcurrentHashMap<>();
    public static ConcurrentHashMap idsC = new ConcurrentHashMap<>();

    public static StrategyRegistry getInstance() {
        if (instance == null)
            instance = new StrategyRegistry();
        return instance;
    }

    private StrategyRegistry() {

    }
}
