/*
 * Measures one storage volume with StatFs and returns its total and used byte counts, or null when
 * the path cannot be measured.
 */
package com.ralrobex.security.memory.booster.battery.d;

import android.os.StatFs;

/**
 * Size of a storage volume, read with StatFs.
 */
public final class StorageUtils {

    /** Total and used bytes of one volume. */
    public static class StorageStats {
        public long totalBytes;
        public long usedBytes;
    }

    /** The volume holding path; null when it cannot be read. */
    public static StorageStats getStorageStats(String path) {
        try {
            StatFs statFs = new StatFs(path);
            StorageStats stats = new StorageStats();
            // Block count times block size: 1,000,000 blocks of 4096 bytes gives 4,096,000,000
            // bytes.
            stats.totalBytes = statFs.getBlockCountLong() * statFs.getBlockSizeLong();
            // Counts as used everything not available to the app, so blocks reserved for the
            // system count as used.
            stats.usedBytes = stats.totalBytes - statFs.getAvailableBlocksLong() * statFs.getBlockSizeLong();
            return stats;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
