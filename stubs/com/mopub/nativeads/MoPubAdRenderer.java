// Stand-in for MoPub's com.mopub.nativeads.MoPubAdRenderer (the network is not included).
package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Only createAdView is declared; MoPub's interface also has renderAdView and supports.
 */
public interface MoPubAdRenderer {
    View createAdView(Context context, ViewGroup parent);
}
