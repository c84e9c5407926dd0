/*
 * Stores ad results for BoostShortCutActivity as they load or update. Requests, errors and clicks
 * are ignored.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import com.fw.basemodules.ad.loader.AdEventListener;
import com.fw.basemodules.ad.loader.AdResult;
import com.fw.basemodules.ad.loader.FacebookAdResult;
import com.fw.basemodules.ad.model.AdError;

class ShortcutAdListener implements AdEventListener {
    final BoostShortCutActivity activity;

    ShortcutAdListener(BoostShortCutActivity activity) {
        this.activity = activity;
    }

    public final void onAdRequested() {
    }

    public final void onAdLoaded(AdResult result) {
        // Only Facebook results are kept; any other type, or null, leaves adResult as it was. A
        // later load or update replaces an earlier result, so the last Facebook result wins.
        if (result != null && (result instanceof FacebookAdResult)) {
            this.activity.adResult = result;
        }
    }

    public final void onAdError(AdError error) {
    }

    public final void onAdUpdated(AdResult result) {
        if (result != null && (result instanceof FacebookAdResult)) {
            this.activity.adResult = result;
        }
    }

    public final void onAdClicked() {
    }
}
