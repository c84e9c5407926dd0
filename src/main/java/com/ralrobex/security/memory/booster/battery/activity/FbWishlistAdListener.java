/*
 * Posts a wishlist analytics event on the default EventBus when an ad event comes from a Facebook
 * interstitial. Events from other adapter types, or with a null adapter, are ignored.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import com.fw.basemodules.ad.adapters.AdAdapter;
import com.fw.basemodules.ad.adapters.FacebookInterstitialAd;
import com.fw.basemodules.event.AnalyticsEvent;

import de.greenrobot.event.EventBus;

class FbWishlistAdListener implements AdAdapter.AdListener {
    final BoostFinishActivity activity;

    FbWishlistAdListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    public final void onAdEvent(AdAdapter adAdapter) {
        if (adAdapter != null && (adAdapter instanceof FacebookInterstitialAd)) {
            EventBus.getDefault().post(new AnalyticsEvent("fb_mobile_add_to_wishlist"));
        }
    }
}
