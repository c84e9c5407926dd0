package com.fw.basemodules.ad.view;

import com.google.android.gms.ads.formats.c_2;
import com.google.android.gms.ads.formats.f_2;

/**
 * Loads the cover for an AdFullScreenStyle2 from the first image of the given native ad.
 */
final class Style2CoverLoader implements com.f.a.m {
    final AdFullScreenStyle2 style;
    final f_2 nativeAd;

    Style2CoverLoader(AdFullScreenStyle2 adFullScreenStyle2, f_2 nativeAd) {
        this.style = adFullScreenStyle2;
        this.nativeAd = nativeAd;
    }

    @Override
    public void a() {
        // Content and action views are shown before the image request, so they stay visible even
        // if the image never loads; 0 is View.VISIBLE.
        this.style.contentView.setVisibility(0);
        this.style.actionView.setVisibility(0);
        com.f.a.af.a(this.style.getContext()).a(((c_2.a_2) this.nativeAd.c().get(0)).b().toString()).a(new Style2CoverImageCallback(this));
    }
}
