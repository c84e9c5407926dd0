/*
 * A MoPub static native renderer that returns the given parent as the ad view instead of inflating
 * one. The binder's view ids must therefore exist inside that parent.
 */
package com.fw.basemodules.ad.render;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.mopub.nativeads.MoPubStaticNativeAdRenderer;
import com.mopub.nativeads.ViewBinder;

public final class NativeAdRenderer extends MoPubStaticNativeAdRenderer {
    public NativeAdRenderer(ViewBinder viewBinder) {
        super(viewBinder);
    }

    @Override
    public final View createAdView(Context context, ViewGroup parent) {
        return parent;
    }
}
