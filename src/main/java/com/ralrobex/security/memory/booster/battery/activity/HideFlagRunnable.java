/*
 * Clears BoostShortCutActivity's flagShown and stops its spinner. ShowFlagRunnable does the same
 * but sets the flag to true.
 */
package com.ralrobex.security.memory.booster.battery.activity;

class HideFlagRunnable implements Runnable {
    final BoostShortCutActivity activity;

    HideFlagRunnable(BoostShortCutActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.flagShown = false;
        this.activity.stopSpinning();
    }
}
