/*
 * getConfig builds a new loader on each call and parses the cached body again. It returns null
 * when no answer is cached or when the slot is not in it.
 */
package com.fw.basemodules.ad.config;

import android.content.Context;

/**
 * Answers which config a slot has, from the cached server answer only (no network, safe on the
 * main thread). The callers pass no referrer.
 */
public final class AdConfigManager {
    /**
     * The referrer argument is ignored. The loader is built without one.
     */
    public static AdConfig getConfig(Context context, int slot, String referrer) {
        AdConfigResponse response = new AdConfigLoader(context).getCachedConfig();
        return response != null ? response.getSlot(slot) : null;
    }
}
