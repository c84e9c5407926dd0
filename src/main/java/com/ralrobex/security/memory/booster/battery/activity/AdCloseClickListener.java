/*
 * Click listener that finishes the activity it was built with. The clicked view is ignored, so any
 * view it is set on closes that page.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

/**
 * The close button of the style 11 ad: closing the ad closes the whole result page.
 */
class AdCloseClickListener implements View.OnClickListener {
    final BoostFinishActivity activity;

    AdCloseClickListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.finish();
    }
}
