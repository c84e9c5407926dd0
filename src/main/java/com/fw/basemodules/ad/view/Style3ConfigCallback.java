package com.fw.basemodules.ad.view;

import com.fw.basemodules.AppConfigHolder;
import com.fw.basemodules.ad.callback.AdCallbacks;

/**
 * Click handler whose only effect is to get the AppConfigHolder instance for this view's context.
 */
final class Style3ConfigCallback implements AdCallbacks.OnAdClickListener {
    final AdFullScreenStyle3 style;

    Style3ConfigCallback(AdFullScreenStyle3 adFullScreenStyle3) {
        this.style = adFullScreenStyle3;
    }

    @Override
    public void onAdClick() {
        AppConfigHolder.getInstance(this.style.getContext());
    }
}
