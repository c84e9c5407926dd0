/*
 * Sets BoostShortCutActivity's flagShown to true and stops its spinner. HideFlagRunnable does the
 * same but sets the flag to false.
 */
package com.ralrobex.security.memory.booster.battery.activity;

class ShowFlagRunnable implements Runnable {
    final BoostShortCutActivity activity;

    ShowFlagRunnable(BoostShortCutActivity activity) {
        this.activity = activity;
    }

    public final void run() {
        this.activity.flagShown = true;
        this.activity.stopSpinning();
    }
}
