package com.fw.basemodules.ad.strategy;

import com.fw.basemodules.source.SourceLoader;

import java.util.Iterator;
import java.util.List;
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

    static void notifySources(StrategyRegistry registry, boolean reverse, String referrer) {
        ConfigSource source = registry.configs;
        if (source != null) {
            // reverse selects reload() over load(), matching the branch RefreshTask took.
            List ttList = source.getByType(referrer);
            if (ttList.size() > 0) {
                if (reverse) {
                    for (Iterator<SourceLoader> it1 = ttList.iterator(); it1.hasNext(); ) {
                        ((SourceLoader) it1.next()).reload();
                    }
                } else {
                    for (Iterator<SourceLoader> it1 = ttList.iterator(); it1.hasNext(); ) {
                        ((SourceLoader) it1.next()).load();
                    }
                }
            }
        }
    }

    public static StrategyRegistry getInstance() {
        if (instance == null)
            instance = new StrategyRegistry();
        return instance;
    }

    private StrategyRegistry() {

    }
}
