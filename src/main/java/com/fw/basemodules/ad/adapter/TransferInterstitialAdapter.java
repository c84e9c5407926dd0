/*
 * Adapts the in-house transfer flow to the interstitial format. It builds a TransferFlow from the
 * app id, the ad position and the config's extra data, starts it on load, wraps the result for the
 * shared cache and reports the outcome to AdLoader. Clicks and impressions are logged with detail
 * that includes the transfer ad's id and the config value.
 */
package com.fw.basemodules.ad.adapter;

import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.ad.mediation.AdLoader;
import com.fw.basemodules.ad.adapters.TransferFlowInterstitialAdapter;
import com.fw.basemodules.ad.stats.AdEventLogger;
import com.fw.basemodules.ad.transferflows.TransferFlow;
import com.fw.basemodules.ad.transferflows.TransferFlowListener;
import com.fw.basemodules.ad.config.AdConfigItem;
import com.fw.basemodules.device.DeviceUtils;

public final class TransferInterstitialAdapter extends AdAdapter implements TransferFlowListener {
    TransferFlowInterstitialAdapter cachedAd;
    private TransferFlow transferRequest;
    private boolean rewarded;

    /**
     * isVideoPreferred becomes the flow's rewarded flag. The listener is assigned last, after the
     * other fields of the request are filled in.
     */
    public TransferInterstitialAdapter(AdLoader manager, int adPosition, int format, AdConfigItem config, boolean isVideoPreferred) {
        super(manager, adPosition, format, config);
        rewarded = isVideoPreferred;
        transferRequest = new TransferFlow(context, AppConfigHolder.getInstance(context).getAppId(), String.valueOf(adPosition), config.extra);
        transferRequest.rewarded = rewarded;
        transferRequest.deviceType = DeviceUtils.getDeviceType(context);
        transferRequest.listener = this;

    }

    /**
     * On a cache miss, start begins the flow, and its outcome comes back through onTransferReady
     * or onTransferFailed.
     */
    public final void load() {
        if (hasCachedAd()) {
            notifySuccess();
        } else if (transferRequest != null) {
            transferRequest.start();
        }
    }

    /**
     * No error detail is available from the flow, so -1 is reported.
     */
    public final void onTransferFailed() {
        notifyFailure(-1);
    }

    /**
     * Copies the config value onto the flow's ad, when one is present, before wrapping, so the
     * wrapper sees it. The wrapper gets the whole TransferFlow together with the position and
     * placement.
     */
    public final void onTransferReady() {
        if (transferRequest.ad != null) {
            transferRequest.ad.value = config.value;
        }
        cachedAd = new TransferFlowInterstitialAdapter(context, transferRequest, adPosition, config.placementId);
        cachedAd.config = config;
        cacheAd(cachedAd);
        notifySuccess();
    }

    /**
     * A click reaches the loaded ad's listener through onAdEvent before it is logged.
     */
    public final void onTransferClicked() {
        if (cachedAd != null) {
            TransferFlowInterstitialAdapter loadedAd = cachedAd;
            if (loadedAd.listener != null) {
                loadedAd.listener.onAdEvent(loadedAd);
            }
        }
        // Unlike the other adapters, this uses reportAdLoadDetail with "tr" in the placement
        // argument. It falls back to an empty id when there is no flow or no ad, and to 0 when
        // config is null.
        AdEventLogger.reportAdLoadDetail(context, "tr", "clk", "tr", adPosition,
                transferRequest != null && transferRequest.ad != null ? transferRequest.ad.adId : "",
                config != null ? config.value : 0);
    }

    /**
     * Logged with the same detail and the same fallbacks as a click.
     */
    public final void onTransferImpression() {
        AdEventLogger.reportAdLoadDetail(context, "tr", "imp", "tr", adPosition,
                transferRequest != null && transferRequest.ad != null ? transferRequest.ad.adId : "",
                config != null ? config.value : 0);
    }
}
