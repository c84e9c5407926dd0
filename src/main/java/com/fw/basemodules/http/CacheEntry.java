/*
 * Immutable pair of a cached object and its absolute expiry time in epoch milliseconds, created by
 * ResponseCache.put.
 */
package com.fw.basemodules.http;

/**
 * One value kept by ResponseCache, with the time it stops being valid.
 */
public final class CacheEntry {
    final Object value;
    final long expireAt;

    CacheEntry(Object value, long expireAt) {
        this.value = value;
        this.expireAt = expireAt;
    }

    /** The kept value as the given class. */
    public <T> T get(Class<T> cls) {
        // Throws ClassCastException when the value is not of that class; a null value comes back
        // as null.
        return cls.cast(value);
    }
}
