package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

final class ManagerPanelClickListener implements View.OnClickListener {
    final AppsManagerActivity activity;

    ManagerPanelClickListener(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Only hides the panel; any running task keeps going.
        activity.confirmDialog.dismiss();
    }
}
