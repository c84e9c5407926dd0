// Stand-in for Facebook Audience Network's com.facebook.ads.AdChoicesView (an empty view: the network is not included).
package com.facebook.ads;

import android.content.Context;
import android.widget.RelativeLayout;

public class AdChoicesView extends RelativeLayout {
    /**
     * nativeAd and expandable are ignored here; the library's view shows that ad's AdChoices icon.
     */
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
    }
}
