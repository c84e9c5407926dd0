/*
 * Click handler that asks the owning AppsBackupHistoryActivity's refreshHelper to refresh whenever
 * the view is tapped.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

final class AppsBackupRefreshClickListener implements View.OnClickListener {
    final AppsBackupHistoryActivity activity;
    
    AppsBackupRefreshClickListener(AppsBackupHistoryActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.refreshHelper.refresh();
    }
}
