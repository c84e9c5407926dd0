package com.fw.basemodules.ad.config;

import android.content.Context;

/**
 * Answers which config a slot has. With no referrer only the cached server answer is read (no
 * network, safe on the main thread); with a referrer the config is fetched for it first.
 */
public final class AdConfigManager {
    public static AdConfig getConfig(Context context, int slot, String referrer) {
        AdConfigResponse response = referrer == null ? new AdConfigLoader(context).getCachedConfig()
                : (AdConfigResponse) new AdConfigLoader(context, referrer).fetchConfig();
        return response != null ? response.getSlot(slot) : null;
    }
}
