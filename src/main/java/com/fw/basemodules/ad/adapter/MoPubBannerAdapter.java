/*
 * Adapts a MoPub banner view: it loads the view, wraps it for the shared cache when it loads and
 * reports the outcome to AdLoader. It is the only adapter that createAdapter builds for format 4.
 */
package com.fw.basemodules.ad.adapter;

import com.fw.basemodules.ad.mediation.AdLoader;
import com.fw.basemodules.ad.stats.AdEventLogger;
import com.fw.basemodules.ad.config.AdConfigItem;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubView;

public final class MoPubBannerAdapter extends AdAdapter implements MoPubView.BannerAdListener {
    public MoPubView bannerView;
    com.fw.basemodules.ad.adapters.MoPubBannerAdapter bannerAd;

    public MoPubBannerAdapter(AdLoader manager, int adPosition, int format, AdConfigItem config) {
        super(manager, adPosition, format, config);
        bannerView = new MoPubView(context);
        bannerView.setAdUnitId(config.placementId);
        bannerView.setBannerAdListener(this);
    }

    public final void load() {
        if (hasCachedAd()) {
            notifySuccess();
        } else if (bannerView != null) {
            bannerView.loadAd();
        }
    }

    /**
     * Autorefresh is turned off after a successful load, so the view does not fetch further
     * banners by itself. This happens after notifySuccess has only posted its task, so it runs
     * before AdLoader handles the result.
     */
    public final void onBannerLoaded(MoPubView banner) {
        bannerAd = new com.fw.basemodules.ad.adapters.MoPubBannerAdapter(banner);
        bannerAd.config = config;
        cacheAd(bannerAd);
        notifySuccess();
        if (banner != null) {
            banner.setAutorefreshEnabled(false);
        }
    }

    /**
     * The MoPub error code is not passed on, so AdLoader always receives -1 for a banner failure.
     * The failed view is then stopped and destroyed.
     */
    public final void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode) {
        notifyFailure(-1);
        if (banner != null) {
            banner.setAutorefreshEnabled(false);
            banner.destroy();
        }
    }

    /**
     * A click is forwarded to the cached wrapper's listener, when there is one, and logged as
     * "clk" under "mp".
     */
    public final void onBannerClicked(MoPubView banner) {
        if (bannerAd != null) {
            com.fw.basemodules.ad.adapters.MoPubBannerAdapter loadedAd = bannerAd;
            if (loadedAd.listener != null) {
                loadedAd.listener.onAdEvent(loadedAd);
            }
        }
        AdEventLogger.reportAdLoad(this.context, "mp", "clk",
                config.placementId, adPosition, "");
    }

    public final void onBannerExpanded(MoPubView banner) {
    }

    public final void onBannerCollapsed(MoPubView banner) {
    }
}
