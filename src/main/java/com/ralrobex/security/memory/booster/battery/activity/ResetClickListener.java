package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
    final AppsManagerActivity activity;

    ResetClickListener(AppsManagerActivity activity2) {
        activity = activity2;
    }

    @Override
    public final void onClick(View v) {
        // Cancels the running task, if any, before the UI is reset. isBackingUp is cleared before
        // updateBackupUi runs.
        if (activity.currentTask != null) {
            activity.currentTask.cancel();
        }

        activity.handler.sendMessage(activity.handler.obtainMessage(5));
        activity.statusView.update(null);
        activity.isBackingUp = false;
        activity.updateBackupUi(false);
        activity.backupPanel.hide();
    }
}
