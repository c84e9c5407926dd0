package com.ralrobex.security.memory.booster.battery.activity;

import com.fw.basemodules.ad.nativead.loader.NativeAdCallback;
import com.fw.basemodules.ad.nativead.wrappers.AdMobAdWrapper;
import com.fw.basemodules.ad.nativead.wrappers.AdMobNativeAdWrapper;
import com.fw.basemodules.ad.nativead.wrappers.FacebookAdWrapper;
import com.fw.basemodules.ad.nativead.wrappers.NativeAdWrapper;

/**
 * Stores the loaded native ad on the activity. When finishOnFail is set, it also navigates.
 */
class AdLoadCallback implements NativeAdCallback {
    final BoostFinishActivity activity;
    final boolean finishOnFail;

    AdLoadCallback(BoostFinishActivity activity, boolean finishOnFail) {
        this.activity = activity;
        this.finishOnFail = finishOnFail;
    }

    public final void onAdLoaded(NativeAdWrapper wrapper) {
        if (wrapper != null) {
            if (wrapper.adConfig != null) {
                // Without an ad config, the previous placement is kept.
                this.activity.adPlacement = wrapper.adConfig.placement;
            }
            // Only the field matching the wrapper type is set. The other two keep their old
            // values.
            if (wrapper instanceof FacebookAdWrapper) {
                this.activity.facebookAd = ((FacebookAdWrapper) wrapper).getAd();
            } else if (wrapper instanceof AdMobAdWrapper) {
                this.activity.adMobAd = ((AdMobAdWrapper) wrapper).getAd();
            } else if (wrapper instanceof AdMobNativeAdWrapper) {
                this.activity.adMobNativeAd = ((AdMobNativeAdWrapper) wrapper).getNativeAd();
            }
            BoostFinishActivity.access$8000(this.activity);
            BoostFinishActivity.access$8100(this.activity);
            // Goes to page 1 after a load, and to page 0 when the wrapper is null.
            if (this.finishOnFail) {
                this.activity.navigateTo(1);
            }
        } else if (this.finishOnFail) {
            this.activity.navigateTo(0);
        }
    }
}
