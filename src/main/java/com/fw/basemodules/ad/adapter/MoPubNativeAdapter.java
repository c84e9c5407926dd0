/*
 * Adapts MoPub native ads for AdLoader. Instead of requesting the ad directly, it hands itself to
 * a NativeAdRequestTask on the main handler, and it then receives the results as a
 * MoPubNativeNetworkListener.
 */
package com.fw.basemodules.ad.adapter;

import com.fw.basemodules.ad.mediation.AdLoader;
import com.fw.basemodules.ad.config.AdConfigItem;
import com.mopub.nativeads.MoPubAdRenderer;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

public final class MoPubNativeAdapter extends AdAdapter implements MoPubNative.MoPubNativeNetworkListener {
    /**
     * A renderer slot that other code can set, since nothing in this class assigns or reads it.
     */
    public MoPubAdRenderer renderer;
    com.fw.basemodules.ad.adapters.MoPubNativeAdapter cachedAd;

    public MoPubNativeAdapter(AdLoader manager, int adPosition, int format, AdConfigItem config) {
        super(manager, adPosition, format, config);
    }

    /**
     * A cache miss goes through dispatchAd, so the request itself starts later on the main
     * handler.
     */
    public final void load() {
        if (hasCachedAd()) {
            notifySuccess();
        } else {
            dispatchAd(this);
        }
    }

    /**
     * Attaches MoPubNativeEventHandler to the loaded ad before caching it, so impressions and
     * clicks on this ad are logged and forwarded to cachedAd.
     */
    public final void onNativeLoad(NativeAd nativeAd) {
        cachedAd = new com.fw.basemodules.ad.adapters.MoPubNativeAdapter(context, nativeAd);
        cachedAd.config = config;
        nativeAd.setMoPubNativeEventListener(new MoPubNativeEventHandler(this));
        cacheAd(cachedAd);
        notifySuccess();
    }

    /**
     * The NativeErrorCode is dropped, and AdLoader receives -1.
     */
    public final void onNativeFail(NativeErrorCode errorCode) {
        notifyFailure(-1);
    }
}
