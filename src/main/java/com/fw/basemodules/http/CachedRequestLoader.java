/*
 * Implements cache-first loading. load checks ResponseCache and lets the subclass turn a hit into
 * a result; otherwise it falls back to reload, which asks the subclass to run the request and
 * parse it.
 */
package com.fw.basemodules.http;

import android.content.Context;

/**
 * A request whose parsed result may be cached. load() returns the cached result when parseCached
 * gives one, otherwise it makes the request (reload). Subclasses build the request, parse the
 * response and decide what to cache (ResponseCache, type "temp", keyed by the URL and params).
 * Runs on the calling thread.
 */
public abstract class CachedRequestLoader {
    protected Context context;
    protected String url;

    public CachedRequestLoader(Context context, String url) {
        // Keeps the application context, so a loader held for a long time does not keep an
        // Activity alive.
        this.context = context.getApplicationContext();
        this.url = url;
    }

    public Object load(String... params) {
        CacheEntry entry = ResponseCache.get("temp", url, params);
        if (entry != null) {
            Object cached = parseCached(entry);
            if (cached != null) {
                return cached;
            }
        }
        // A miss, an expired entry and a null from parseCached all end here; nothing in this class
        // writes to the cache.
        return reload(params);
    }

    public Object reload(String... params) {
        // The URL is passed both as the cache key and as the address, which matches the key that
        // load looks up under type "temp".
        return parseResponse(request(url, url, params), url, params);
    }

    /** The result kept in the cache entry, or null to make the request. */
    protected abstract Object parseCached(CacheEntry entry);

    /** The result of a response. */
    protected abstract Object parseResponse(HttpResponse response, String key, String[] params);

    /** Builds and runs the request for the given cache key, URL or path, and params. */
    protected abstract HttpResponse request(String key, String url, String... params);
}
