// Stand-in for Google Mobile Ads' com.google.android.gms.ads.formats.NativeContentAdView: a plain FrameLayout
// (the network is not included, so no ad is ever bound to it).
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

public class NativeContentAdView extends FrameLayout {

    public NativeContentAdView(Context context) {
        super(context);
    }

    public void setImageView(View view) {
    }

    public void setLogoView(View view) {
    }

    public void setHeadlineView(View view) {
    }

    public void setBodyView(View view) {
    }

    public void setCallToActionView(View view) {
    }

    /**
     * This setter and the view setters above do nothing, where the SDK registers the asset views
     * for clicks and impressions.
     */
    public void setNativeAd(NativeAd ad) {
    }
}
