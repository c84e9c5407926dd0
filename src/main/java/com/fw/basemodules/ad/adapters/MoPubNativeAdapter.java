/*
 * MoPubNativeAdapter renders a MoPub native ad into a container through AdapterHelper. Unlike the
 * other native adapters, it copies no text or image fields, so the inherited title, body and URLs
 * stay null.
 */
package com.fw.basemodules.ad.adapters;

import android.content.Context;
import android.view.ViewGroup;

import com.mopub.nativeads.AdapterHelper;
import com.mopub.nativeads.NativeAd;

import java.util.List;

public final class MoPubNativeAdapter extends NativeAdAdapter {
    private NativeAd nativeAd;

    public MoPubNativeAdapter(Context context, NativeAd adNative) {
        nativeAd = adNative;
        this.context = context;

        network = "mp";
        format = 2;
    }

    @Override
    public final boolean show(ViewGroup view) {
        boolean succeed = true;
        container = view;
        if (container != null && nativeAd != null) {
            // The rendered ad view is added to the container. true is returned whenever both
            // container and ad are non-null.
            AdapterHelper helper = new AdapterHelper(context, 1, 2);
            // Passing null offers no existing view to reuse, so each call appends a new ad view to
            // the container. Earlier children are left in place.
            container.addView(helper.getAdView(null, container, nativeAd));
        } else {
            succeed = false;
        }

        return succeed;
    }

    @Override
    public final void setClickableViews(List views) {

    }

    @Override
    public final void setListener(AdAdapter.AdListener listener) {
        this.listener = listener;
    }
}
