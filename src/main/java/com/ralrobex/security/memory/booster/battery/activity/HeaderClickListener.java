/*
 * Moves the apps manager to the next mode when the list header's button is tapped.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

/**
 * The list header's button: goes on to the next mode (from the ignore list to adding apps).
 */
final class HeaderClickListener implements View.OnClickListener {
    final AppsStatusManagerActivity activity;

    HeaderClickListener(AppsStatusManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Adding one to the current mode means the order of the mode values sets what comes next.
        activity.switchMode(activity.mode + 1);
    }
}
