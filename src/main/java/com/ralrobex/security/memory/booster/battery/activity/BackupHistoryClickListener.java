package com.ralrobex.security.memory.booster.battery.activity;

import android.content.Intent;
import android.view.View;

final class BackupHistoryClickListener implements View.OnClickListener {
    final AppsManagerActivity activity;

    BackupHistoryClickListener(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // During a backup the user is asked to stop it instead of leaving. Otherwise the history
        // opens and the status view is reset.
        if (activity.backingUp) {
            activity.showCancelBackupDialog();
        } else {
            activity.startActivity(new Intent(activity,
                    AppsBackupHistoryActivity.class));
            activity.bottomSheet.dismissSheet();
        }
    }
}
