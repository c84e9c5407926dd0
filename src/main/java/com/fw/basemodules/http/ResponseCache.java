/*
 * Keeps values in one static map shared by the whole process, and every access is synchronized on
 * the class.
 */
package com.fw.basemodules.http;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * In-process cache of parsed responses, keyed by request URL and parameters. Entries expire
 * after the time given when they were put.
 */
public final class ResponseCache {
    private static final Map<String, CacheEntry> entries = new HashMap<String, CacheEntry>();

    private static String keyOf(String type, String key, String[] params) {
        // For example, type "temp", key "u" and params ["a","b"] give "temp|u|[a, b]"; null and
        // empty params both give "[]", so they share an entry.
        return type + "|" + key + "|" + (params != null ? Arrays.toString(params) : "[]");
    }

    /** Keeps value for expireMillis under (type, key, params). */
    public static synchronized void put(String type, long expireMillis, Object value, String key, String[] params) {
        // expireAt is absolute; an expireMillis of zero or less makes the entry stale by the next
        // get.
        entries.put(keyOf(type, key, params), new CacheEntry(value, System.currentTimeMillis() + expireMillis));
    }

    /** The unexpired entry under (type, key, params), or null. */
    public static synchronized CacheEntry get(String type, String key, String[] params) {
        String k = keyOf(type, key, params);
        CacheEntry entry = entries.get(k);
        // Expired entries are removed only when looked up here; entries that are never asked for
        // stay in the map.
        if (entry != null && System.currentTimeMillis() >= entry.expireAt) {
            entries.remove(k);
            entry = null;
        }
        return entry;
    }
}
