/*
 * Connects the menu ad helper's callbacks to the home activity. Showing the egg logs a
 * "homepage"/"egg" event, and readiness is answered by the activity's cleanerManager. A boost asks
 * that manager to show its rate dialog with false and 0.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import com.ralrobex.security.memory.booster.battery.d.EventTracker;
import com.fw.basemodules.utils.AdHelper;

/**
 * The home's answers to the menu ad helper: logs the egg, and lets the egg open the rate prompt
 * once the prompt is ready.
 */
final class AdActionListener implements AdHelper.AdListener {
    final MainActivity activity;

    AdActionListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEggShown() {
        EventTracker.logEvent(activity, "homepage", "egg");
    }

    @Override
    public boolean isReady() {
        return activity.cleanerManager.isReady();
    }

    @Override
    public void onBoost() {
        activity.cleanerManager.showRateDialog(false, 0L);
    }
}
