package com.fw.basemodules.ad.view;

import com.facebook.ads.NativeAd;

/**
 * Shows the content view and then loads the native ad's cover image.
 */
final class Style4CoverLoader implements com.f.a.m {
    final NativeAd ad;
    final AdFullScreenStyle4 style;

    Style4CoverLoader(AdFullScreenStyle4 adFullScreenStyle4, NativeAd facebook) {
        this.style = adFullScreenStyle4;
        this.ad = facebook;
    }

    @Override
    public void a() {
        // Shown before the image request, so it becomes visible whether or not the image loads.
        // The action view is not touched.
        this.style.contentView.setVisibility(0);
        com.f.a.af.a(this.style.getContext()).a(this.ad.getAdCoverImage().getUrl()).a(new Style4CoverImageCallback(this));
    }
}
