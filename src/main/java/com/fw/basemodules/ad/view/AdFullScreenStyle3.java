/*
 * Hides the text and the button while the images load, with separate Picasso callbacks for the
 * icon and the cover. After the base Facebook binding it adds a touch listener and a posted
 * overlay task.
 */
package com.fw.basemodules.ad.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.facebook.ads.NativeAd;
import com.fw.basemodules.ad.stats.AdEventLogger;
import com.squareup.picasso.Picasso;

/**
 * Style 3: the text appears once the icon is loaded (the cover also shows it), and a clickable
 * cover over the whole view opens the ad in a dialog.
 */
public class AdFullScreenStyle3 extends AdFullScreenStyle {
    public AdFullScreenStyle3(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setNativeAd(NativeAd ad, int slot, String tag) {
        super.setNativeAd(ad, slot, tag);
        AdEventLogger.bindAdTouchListener(getContext(), ad, tag, slot, new Style3ConfigCallback(this));
        // Posted so that it runs once this view has been laid out, as in style 2.
        post(new AddStyle3CoverTask(this, ad, ad.getAdTitle(), slot));
    }

    @Override
    void loadImages(NativeAd ad) {
        // Called from inside super.setNativeAd, so the hiding happens during binding; when there
        // is no icon, nothing here makes the views visible again.
        contentLayout.setVisibility(View.INVISIBLE);
        actionButton.setVisibility(View.INVISIBLE);
        if (ad.getAdIcon() != null) {
            Picasso.with(getContext()).load(ad.getAdIcon().getUrl()).into(iconImage, new Style3ShowViewsTask(this));
        }
        if (ad.getAdCoverImage() != null) {
            Picasso.with(getContext()).load(ad.getAdCoverImage().getUrl()).into(coverImage, new Style3ShowCoverTask(this));
        }
    }
}
