package com.fw.basemodules.ad.strategy;

public abstract class SourceHolder {
    /**
     * Read by the strategies and by AppConfigHolder.startServices.
     */
    public ConfigSource configs;
}
