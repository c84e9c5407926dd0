package com.ralrobex.security.memory.booster.battery.activity;

import com.fw.basemodules.ad.config.AdConfigResponse;
import com.fw.basemodules.ad.config.AdUnit;
import com.fw.basemodules.ad.request.AdRequestListener;
import com.fw.basemodules.ad.request.AdResult;
import com.fw.basemodules.ad.request.NativeAdResult;

class ShortcutAdListener implements AdRequestListener {
    final BoostShortCutActivity activity;

    ShortcutAdListener(BoostShortCutActivity activity) {
        this.activity = activity;
    }

    public final void onConfigLoaded(AdConfigResponse response) {
        // Uses only the first unit of the first group. Null or empty lists leave adId unchanged.
        if (!(response == null || response.groups == null || response.groups.size() <= 0)) {
            AdConfigResponse.Group group = (AdConfigResponse.Group) response.groups.get(0);
            if (!(group == null || group.units == null || group.units.size() <= 0)) {
                this.activity.adId = ((AdUnit) group.units.get(0)).unitId;
            }
        }
    }

    public final void onAdLoaded(AdResult result) {
        // Only native results are kept. Any other result leaves the stored one in place.
        if (result != null && (result instanceof NativeAdResult)) {
            this.activity.adResult = result;
        }
    }

    public final void onAdFailed() {
    }

    public final void onAdUpdated(AdResult result) {
        // Updates follow the same rule as loads.
        if (result != null && (result instanceof NativeAdResult)) {
            this.activity.adResult = result;
        }
    }

    public final void onAdClosed() {
    }
}
