/*
 * fetchConfig requests the slots, parses the answer and stores the raw body only when parsing
 * succeeds. getCachedConfig parses the stored body again on every call. Both go through
 * AdConfigResponse.parse, so a body without a "groups" array counts as a failure and never
 * overwrites the cache.
 */
package com.fw.basemodules.ad.config;

import android.content.Context;
import android.net.Uri;

import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.ModuleConfig;
import com.fw.basemodules.http.HttpRequest;
import com.fw.basemodules.utils.PrefsStore;

/**
 * Fetches the ad slots of this app from the ad server (ModuleConfig.adServerUrl) and keeps the
 * last good answer in prefs ("ad_slot_config"). Runs the request on the calling thread, so call
 * fetchConfig off the main thread. Offline the request fails and the cached answer is used.
 */
public final class AdConfigLoader {
    static final String PREF_CONFIG = "ad_slot_config";

    private final Context context;
    /**
     * Optional. It is sent as the ref query parameter only when it is non-null.
     */
    private final String referrer;

    public AdConfigLoader(Context context, String referrer) {
        this.context = context;
        this.referrer = referrer;
    }

    public AdConfigLoader(Context context) {
        this(context, null);
    }

    /**
     * Returns the server's AdConfigResponse, or the cached one when the request fails.
     */
    public final Object fetchConfig() {
        // A failed request gives null, which parse also maps to null, so the code falls through to
        // the cache.
        String body = request();
        AdConfigResponse response = AdConfigResponse.parse(body);
        if (response != null) {
            // The raw text is stored, not the parsed object, so every read of the cache parses it
            // again.
            PrefsStore.getInstance(context).putString(PREF_CONFIG, body);
            return response;
        }
        // Still null when nothing has been cached yet, so callers must handle null.
        return getCachedConfig();
    }

    /**
     * The last answer the server gave, or null when there is none. No network access.
     */
    public final AdConfigResponse getCachedConfig() {
        return AdConfigResponse.parse(PrefsStore.getInstance(context).getString(PREF_CONFIG, null));
    }

    /** The answer's text, or null when the request failed. */
    private String request() {
        ModuleConfig config = AppConfigHolder.getInstance(context).config;
        // With adServerUrl "base", key "k" and package "p", this builds "base?key=k&pkg=p", adding
        // "&ref=r" when a referrer is set.
        Uri.Builder uri = Uri.parse(config.adServerUrl).buildUpon()
                .appendQueryParameter("key", config.adServerKey)
                .appendQueryParameter("pkg", context.getPackageName());
        if (referrer != null) {
            uri.appendQueryParameter("ref", referrer);
        }
        return (String) HttpRequest.create(context, null).setUrl(uri.build().toString()).execute().getData();
    }
}
