/*
 * Starts a MoPub native request for a MoPubNativeAdapter. It binds the ad's image, icon, title,
 * text and call-to-action views, gives the adapter a NativeAdRenderer, and requests the listed
 * assets, with the adapter receiving the network's callbacks. A null adapter or any other adapter
 * type leads to no request.
 */
package com.fw.basemodules.ad.mediation;

import com.fw.basemodules.ad.adapter.AdAdapter;
import com.fw.basemodules.ad.adapter.MoPubNativeAdapter;
import com.fw.basemodules.ad.render.NativeAdRenderer;
import com.fw.basemodules.R;
import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.RequestParameters;
import com.mopub.nativeads.ViewBinder;

import java.util.EnumSet;

public final class NativeAdRequestTask implements Runnable {
    final AdLoader loader;
    final AdAdapter adapter;

    public NativeAdRequestTask(AdLoader adLoader, AdAdapter adAdapter) {
        loader = adLoader;
        adapter = adAdapter;
    }

    @Override
    public final void run() {
        if (adapter == null) {
            return;
        }

        // 根据广告类型进行广告填充
        if (adapter instanceof MoPubNativeAdapter) {
            MoPubNativeAdapter mo = (MoPubNativeAdapter) adapter;
            // The binder maps each native asset to a view id in the ad layout, and the renderer
            // fills those views through these ids.
            final ViewBinder binder = new ViewBinder.Builder(0)
                    .mainImageId(R.id.whirl_ad_image)
                    .iconImageId(R.id.whirl_ad_icon)
                    .titleId(R.id.whirl_ad_title)
                    .textId(R.id.whirl_ad_desc)
                    .callToActionId(R.id.whirl_ad_action)
                    .build();
            mo.renderer = new NativeAdRenderer(binder);
            // The adapter is passed as the network listener, so load success or failure arrives in
            // MoPubNativeAdapter's callbacks. The ad unit id comes from the adapter's config
            // placementId.
            MoPubNative moPubNative = new MoPubNative(mo.context, mo.config.placementId, mo);

            if (mo.renderer != null) {
                moPubNative.registerAdRenderer(mo.renderer);
            }

            // Requests star rating in addition to the five assets bound to views above.
            final EnumSet enumSet = EnumSet.of(
                    RequestParameters.NativeAdAsset.TITLE,
                    RequestParameters.NativeAdAsset.TEXT,
                    RequestParameters.NativeAdAsset.CALL_TO_ACTION_TEXT,
                    RequestParameters.NativeAdAsset.MAIN_IMAGE,
                    RequestParameters.NativeAdAsset.ICON_IMAGE,
                    RequestParameters.NativeAdAsset.STAR_RATING
            );

            final RequestParameters requestParameters = new RequestParameters.Builder()
                    .desiredAssets(enumSet)
                    .build();
            moPubNative.makeRequest(requestParameters);
        }
    }
}
