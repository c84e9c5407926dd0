/*
 * Data holders for one ad position's lock-screen settings: separate timing for the charging and
 * global lock screens, the timing of the lock-screen ad, its placement and the network weights.
 */
package com.fw.basemodules.model;

public final class LockScreenConfigs {
    /** The lock-screen config of one ad position. */
    public static class LockScreenConfig {
        public LockConfig chargeLock;
        public LockConfig globalLock;
        public LockScreenAd lockScreenAd;
        public AdPlacement adPlacement;
        public AdWeightConfigs.AdWeights adWeights;
    }

    /** Timing and limits of one lock screen (charging or global). */
    public static class LockConfig {
        public boolean timeRestricted;
        public boolean blocked;
        public int intervalSeconds;
        public int baseTimeSeconds;
        public int startHour;
        public int endHour;
        /**
         * dailyLimit is a long here, unlike the int limits in LockScreenAd and
         * AdPlacement.AdSettings.
         */
        public long dailyLimit;
        public float adRatio;
        public int blockHours;
    }

    /** Timing and limits of the ad shown on the lock screen. */
    public static class LockScreenAd {
        public int intervalSeconds;
        public int startHour;
        public int endHour;
        public int dailyLimit;
        public int priority;
    }

    /**
     * Inside LockScreenConfigs the simple name AdPlacement means this nested class, which shadows
     * the top-level model.AdPlacement of the same package, so the adPlacement field of
     * LockScreenConfig holds only a priority and a placement id.
     */
    public static class AdPlacement {
        public int priority;
        public String placementId;
    }
}
