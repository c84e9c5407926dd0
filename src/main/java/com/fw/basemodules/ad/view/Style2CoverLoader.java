package com.fw.basemodules.ad.view;

import android.view.View;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.google.android.gms.ads.formats.NativeAppInstallAd;

/**
 * Loads the cover for an AdFullScreenStyle2 from the first image of the given native ad.
 */
final class Style2CoverLoader implements Callback {
    final AdFullScreenStyle2 style;
    final NativeAppInstallAd nativeAd;

    Style2CoverLoader(AdFullScreenStyle2 style, NativeAppInstallAd nativeAd) {
        this.style = style;
        this.nativeAd = nativeAd;
    }

    @Override
    public void onSuccess() {
        // Content and action views are shown before the image request, so they stay visible even
        // if the image never loads.
        this.style.contentLayout.setVisibility(View.VISIBLE);
        this.style.actionButton.setVisibility(View.VISIBLE);
        Picasso.with(this.style.getContext()).load(this.nativeAd.getImages().get(0).getUri().toString()).into(new Style2CoverImageCallback(this));
    }

    @Override
    public void onError() {
    }
}
