package com.ralrobex.security.memory.booster.battery.activity;

import android.content.DialogInterface;

final class AppsManagerDismissListener implements
        DialogInterface.OnDismissListener {

    final AppsManagerActivity activity;

    AppsManagerDismissListener(
            AppsManagerActivity appsManagerActivity) {
        activity = appsManagerActivity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        // Called for every dismissal, whether by a button, the back key or an outside touch.
        activity.resetSelection();
    }
}
