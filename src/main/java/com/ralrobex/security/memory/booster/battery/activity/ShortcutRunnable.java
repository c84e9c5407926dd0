package com.ralrobex.security.memory.booster.battery.activity;

class ShortcutRunnable implements Runnable {
    final BoostShortCutActivity activity;

    ShortcutRunnable(BoostShortCutActivity activity) {
        this.activity = activity;
    }

    /**
     * A posted task that only forwards to the activity's access method.
     */
    public final void run() {
        this.activity.showDoneDialog();
    }
}
