/*
 * Chains the image loads for Facebook ads: the icon loads first, and Style4CoverLoader handles
 * what follows.
 */
package com.fw.basemodules.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.ads.NativeAd;
import com.squareup.picasso.Picasso;

/**
 * Style 4: the text appears once the icon is loaded, then the cover image is loaded.
 */
public class AdFullScreenStyle4 extends AdFullScreenStyle {
    public AdFullScreenStyle4(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    void loadImages(NativeAd ad) {
        // Applies only when both images exist; if either is missing, the base class loads whatever
        // is present and nothing is hidden.
        if (ad.getAdIcon() != null && ad.getAdCoverImage() != null) {
            contentLayout.setVisibility(View.INVISIBLE);
            Picasso.with(getContext()).load(ad.getAdIcon().getUrl()).into(iconImage, new Style4CoverLoader(this, ad));
        } else {
            super.loadImages(ad);
        }
    }
}
