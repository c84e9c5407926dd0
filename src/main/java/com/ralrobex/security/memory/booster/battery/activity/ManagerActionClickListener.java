package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

import com.ralrobex.security.memory.booster.battery.view.DialogHelper;

final class ManagerActionClickListener implements View.OnClickListener {
    final AppsManagerActivity activity;
    final DialogHelper dialog;

    ManagerActionClickListener(
            AppsManagerActivity appsManagerActivity,
            DialogHelper dialog) {
        activity = appsManagerActivity;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The confirm action runs first, and the dialog closes only after it returns.
        activity.startBackup();
        dialog.dismiss();
    }
}
