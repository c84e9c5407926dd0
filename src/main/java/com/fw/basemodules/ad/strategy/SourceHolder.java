package com.fw.basemodules.ad.strategy;

public abstract class SourceHolder {
    /**
     * Read by StrategyRegistry.notifySources; while null, no source loaders are started.
     */
    public ConfigSource configs;
}
