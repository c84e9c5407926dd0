/*
 * AdEventLogger click listener whose onAdClick only calls AppConfigHolder.getInstance with the
 * style's context and drops the result.
 */
package com.fw.basemodules.ad.view;

import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.ad.stats.AdEventLogger;

final class Style2ConfigCallback implements AdEventLogger.OnAdClickListener {
    final AdFullScreenStyle2 style;

    Style2ConfigCallback(AdFullScreenStyle2 style) {
        this.style = style;
    }

    @Override
    public void onAdClick() {
        AppConfigHolder.getInstance(this.style.getContext());
    }
}
