/*
 * Looks up ad slot configuration for preloading. fetchSlotConfig uses the loader's fetchConfig
 * with a selected referrer, while isInterstitialReady reads only the loader's cached config.
 * PreloadThread runs fetchSlotConfig off the caller's thread and delivers the result through
 * PreloadCallback.
 */
package com.fw.basemodules.ad.preload;

import android.content.Context;

import com.fw.basemodules.ad.config.AdConfigLoader;
import com.fw.basemodules.ad.strategy.ReferrerSelector;
import com.fw.basemodules.ad.config.AdConfigResponse;
import com.fw.basemodules.ad.config.AdConfig;

public final class PreloadHelper {

    /**
     * Returns the first group, in list order, whose adType matches, that is enabled and that has
     * at least one item. It returns null when nothing matches or when the response is null or
     * empty. PreloadThread calls it on its own thread.
     */
    public static AdConfig fetchSlotConfig(Context context, int adType) {
        AdConfigLoader preloadConfig = new AdConfigLoader(context, ReferrerSelector.selectReferrer(context));
        AdConfigResponse configList = (AdConfigResponse) preloadConfig.fetchConfig();
        if (configList != null && configList.size() > 0) {
            for (Object item : configList.groups) {
                AdConfig ad = (AdConfig) item;
                if (ad.adType == adType && ad.enabled
                        && ad.itemCount() > 0) {
                    return ad;
                }
            }
        }
        return null;
    }

    /**
     * Reads only getCachedConfig, unlike fetchSlotConfig, which calls fetchConfig. True when a slot
     * with adType 1 and format 1 is enabled.
     */
    public static boolean isInterstitialReady(Context context) {
        AdConfigLoader preloadConfig = new AdConfigLoader(context);
        AdConfigResponse configList = preloadConfig.getCachedConfig();
        if (configList != null && configList.size() > 0) {
            for (Object item : configList.groups) {
                AdConfig ad = (AdConfig) item;
                if (ad.adType == 1 && ad.enabled
                        && ad.format == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * onLoaded receives a matching slot, and onFailed is called when fetchSlotConfig found none.
     */
    public interface PreloadCallback {
        void onLoaded(AdConfig ad);

        void onFailed();
    }
}
