/*
 * Click listener holding the ad activity; any click on its view finishes that activity and does
 * nothing else.
 */
package com.ralrobex.security.memory.booster.battery.anim.util;

import android.view.View;

/**
 * The close button of the full-screen ad: closes it.
 */
final class CloseClickListener implements View.OnClickListener {
    final MIAA activity;

    CloseClickListener(MIAA activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
