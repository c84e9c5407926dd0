package com.ralrobex.security.memory.booster.battery.activity;

import com.fw.basemodules.ad.adapters.AdAdapter;
import com.fw.basemodules.ad.adapters.AdMobContentAdapter;
import com.fw.basemodules.ad.adapters.FacebookNativeAdapter;
import com.fw.basemodules.ad.listener.AdStateListener;

/**
 * Stores the loaded native ad on the activity. When finishOnFail is set, it also navigates.
 */
class AdLoadCallback implements AdStateListener {
    final BoostFinishActivity activity;
    final boolean finishOnFail;

    AdLoadCallback(BoostFinishActivity activity, boolean finishOnFail) {
        this.activity = activity;
        this.finishOnFail = finishOnFail;
    }

    public final void onLoaded(AdAdapter wrapper) {
        if (wrapper != null) {
            // Only the field matching the ad type is set. The other keeps its old value.
            if (wrapper instanceof FacebookNativeAdapter) {
                this.activity.nativeAd = ((FacebookNativeAdapter) wrapper).nativeAd;
            } else if (wrapper instanceof AdMobContentAdapter) {
                this.activity.nativeContentAd = ((AdMobContentAdapter) wrapper).getNativeAd();
            }
            BoostFinishActivity.setAdShown(this.activity);
            BoostFinishActivity.bindAd(this.activity);
            // Goes to page 1 after a load, and to page 0 when nothing loaded.
            if (this.finishOnFail) {
                this.activity.showResult(1);
            }
        } else if (this.finishOnFail) {
            this.activity.showResult(0);
        }
    }

    // One network failed; the loader goes on with the next one and ends in onClosed.
    public final void onLoadFailed() {
    }

    // Nothing could be loaded.
    public final void onClosed() {
        onLoaded(null);
    }
}
