/*
 * Picasso Callback that, once an earlier load succeeds, shows contentLayout and then loads the
 * Facebook ad's cover image URL into a Style4CoverImageCallback. onError does nothing, so after a
 * failure the content keeps its earlier visibility and no cover is requested.
 */
package com.fw.basemodules.ad.view;

import android.view.View;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import com.facebook.ads.NativeAd;

final class Style4CoverLoader implements Callback {
    final NativeAd ad;
    final AdFullScreenStyle4 style;

    Style4CoverLoader(AdFullScreenStyle4 style, NativeAd ad) {
        this.style = style;
        this.ad = ad;
    }

    @Override
    public void onSuccess() {
        // Content is shown before the cover request starts, so it stays visible even if the cover
        // image later fails.
        this.style.contentLayout.setVisibility(View.VISIBLE);
        Picasso.with(this.style.getContext()).load(this.ad.getAdCoverImage().getUrl()).into(new Style4CoverImageCallback(this));
    }

    @Override
    public void onError() {
    }
}
