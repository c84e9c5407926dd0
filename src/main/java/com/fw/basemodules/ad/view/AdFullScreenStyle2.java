/*
 * Extends the base Facebook binding with a touch listener from AdEventLogger and a posted overlay
 * task. For AdMob app-install ads it hides the text and the button while Picasso loads the icon.
 */
package com.fw.basemodules.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.stats.AdEventLogger;
import com.google.android.gms.ads.formats.NativeAppInstallAd;
import com.squareup.picasso.Picasso;

/**
 * Style 2 (also used for style 9): text and button appear once the icon is loaded, and a
 * clickable cover over the whole view opens the ad in a dialog.
 */
public class AdFullScreenStyle2 extends AdFullScreenStyle {
    public AdFullScreenStyle2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setNativeAd(NativeAd ad, int slot, String tag) {
        // The base binding, the image loads and the impression report all run before the listener
        // and overlay are added.
        super.setNativeAd(ad, slot, tag);
        AdEventLogger.bindAdTouchListener(getContext(), ad, tag, slot, new Style2ConfigCallback(this));
        // Posted, so the cover is sized after this view has been laid out.
        post(new AddStyle2CoverTask(this, ad, ad.getAdTitle(), slot));
    }

    @Override
    public void setNativeAdAdMobForApp(NativeAppInstallAd ad) {
        super.setNativeAdAdMobForApp(ad);
        // Applies only when there is both an icon and at least one image; otherwise the base AdMob
        // binding stays fully visible.
        if (ad.getIcon() != null && ad.getImages().size() > 0) {
            contentLayout.setVisibility(View.INVISIBLE);
            actionButton.setVisibility(View.INVISIBLE);
            // Loads the icon again from its URI through Picasso, with Style2CoverLoader as the
            // completion callback.
            Picasso.with(getContext()).load(ad.getIcon().getUri()).into(iconImage, new Style2CoverLoader(this, ad));
        }
    }
}
