/*
 * Adapts a TransferFlow request to the base loader contract. load() either reports a cached ad at
 * once or starts the flow. The flow's listener callbacks become notifySuccess, notifyFailure, the
 * cached ad's click listener, and load-detail logs. The constructor builds the request from the
 * app key, the position as text and the config item's extra.
 */
package com.fw.basemodules.ad.adapter;

import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.ad.mediation.AdLoader;
import com.fw.basemodules.ad.adapters.TransferFlowNativeAdapter;
import com.fw.basemodules.ad.stats.AdEventLogger;
import com.fw.basemodules.ad.transferflows.TransferFlow;
import com.fw.basemodules.ad.transferflows.TransferFlowListener;
import com.fw.basemodules.ad.config.AdConfigItem;
import com.fw.basemodules.device.DeviceUtils;

/**
 * Loads a "tr" native ad (format 2) through a TransferFlow; the loaded flow is wrapped in a
 * TransferFlowNativeAdapter and cached.
 */
public final class TransferNativeAdapter extends AdAdapter implements TransferFlowListener {
    /**
     * Set by the first ready callback. Until then, clicks reach no listener and are only logged.
     */
    TransferFlowNativeAdapter cachedAd;
    private TransferFlow transferRequest;

    public TransferNativeAdapter(AdLoader manager, int adPosition, int format, AdConfigItem config, boolean isVideoPreferred) {
        super(manager, adPosition, format, config);
        transferRequest = new TransferFlow(context, AppConfigHolder.getInstance(context).getAppId(), String.valueOf(adPosition), config.extra);
        // isVideoPreferred is passed on as the flow's rewarded flag.
        transferRequest.rewarded = isVideoPreferred;
        transferRequest.deviceType = DeviceUtils.getDeviceType(context);
        transferRequest.listener = this;
    }

    public final void load() {
        // A cached ad is reported as a success without making a new request.
        if (hasCachedAd()) {
            notifySuccess();
        } else if (transferRequest != null) {
            transferRequest.start();
        }
    }

    public final void onTransferFailed() {
        // Every flow failure is reported with the same code, -1.
        notifyFailure(-1);
    }

    public final void onTransferReady() {
        if (transferRequest.ad != null) {
            // The config item's value is copied onto the ad before wrapping, so the wrapped ad
            // carries the same value that the logs report.
            transferRequest.ad.value = config.value;
        }
        cachedAd = new TransferFlowNativeAdapter(context, transferRequest);
        cachedAd.config = config;
        // The ad is cached before notifySuccess, so a listener that looks in the cache on success
        // finds it.
        cacheAd(cachedAd);
        notifySuccess();
    }

    public final void onTransferClicked() {
        if (cachedAd != null && cachedAd.listener != null) {
            cachedAd.listener.onAdEvent(cachedAd);
        }
        // Logs "clk" with the ad's id, or "" when there is no ad, and the item's value, or 0 with
        // no config. For example, position 3 with value 5 logs 3 and 5.
        AdEventLogger.reportAdLoadDetail(context, "tr", "clk", "tr", adPosition,
                transferRequest != null && transferRequest.ad != null ? transferRequest.ad.adId : "",
                config != null ? config.value : 0);
    }

    public final void onTransferImpression() {
        // Logs an impression in the same shape with "imp". It does not depend on cachedAd
        // existing.
        AdEventLogger.reportAdLoadDetail(context, "tr", "imp", "tr", adPosition,
                transferRequest != null && transferRequest.ad != null ? transferRequest.ad.adId : "",
                config != null ? config.value : 0);
    }
}
