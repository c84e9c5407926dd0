/*
 * Plain, mutable data holders with public fields and no logic: a placement's strategy Config,
 * which may point to its AdSettings and to an RV draw list, and the AdSettings themselves.
 */
package com.fw.basemodules.model;

/**
 * The placements of the module's config ("popup_notify", "clean", ...).
 */
public final class AdPlacement {
    /**
     * One placement's strategy settings, parsed by AdConfigParser.parseItem. timeRestricted acts
     * as "enabled"; times are in seconds or hours as their names say.
     */
    public static class Config {
        /** The strategy key (the placement key unless the config names another). */
        public String key;
        /**
         * Starts false, as every boolean field here does until set, so a Config that is never
         * filled in reads as off.
         */
        public boolean timeRestricted;
        public boolean blocked;
        public int intervalSeconds;
        public int baseTimeSeconds;
        public int startHour;
        public int endHour;
        public int frequencyHours;
        public int repeatIntervalSeconds;
        public int triggerInterval;
        public int delaySeconds;
        public int timeoutSeconds;
        /** Size in dp of a popup's close button. */
        public int closeButtonSize;
        /**
         * Both references start null until set, so code reading a Config must allow for one
         * without ad settings or an RV list.
         */
        public AdSettings adSettings;
        public RvConfigs.RvMeta rvMeta;
    }

    /** The ad part of a placement: daily limit, priority, placement id and ad interval. */
    public static class AdSettings {
        public int dailyLimit;
        public int priority;
        public String placementId;
        public int intervalSeconds;
    }
}
