// Stand-in for MoPub's com.mopub.nativeads.AdapterHelper: renders a native ad through its renderer (network not included).
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public class AdapterHelper {
    private final Context context;

    public AdapterHelper(Context context, int start, int interval) {
        this.context = context;
    }

    /**
     * This only inflates the renderer's layout and binds no ad data; start and interval are
     * ignored.
     */
    public View getAdView(View convertView, ViewGroup parent, NativeAd nativeAd) {
        if (convertView == null && nativeAd != null && nativeAd.renderer != null) {
            convertView = nativeAd.renderer.createAdView(context, parent);
        }
        return convertView;
    }
}
