package com.fw.basemodules;

/**
 * The module's handle given to the ad network's tracking SDK at start: it carries the module's
 * config holder.
 */
public final class TrackCallback {
    public final AppConfigHolder holder;

    public TrackCallback(AppConfigHolder holder) {
        this.holder = holder;
    }
}
