/*
 * Wraps the shortcut screen's showDoneDialog call in a Runnable so it can be queued and run later.
 */
package com.ralrobex.security.memory.booster.battery.activity;

class ShowDoneDialogRunnable implements Runnable {
    final BoostShortCutActivity activity;

    ShowDoneDialogRunnable(BoostShortCutActivity activity) {
        this.activity = activity;
    }

    /**
     * A posted task that only forwards to the activity's access method.
     */
    public final void run() {
        this.activity.showDoneDialog();
    }
}
