package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

final class ResetClickListener implements View.OnClickListener {
    final AppsManagerActivity activity;

    ResetClickListener(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Cancels the running task, if any, before the UI is reset. backingUp is cleared before
        // loadList runs.
        if (activity.scanner != null) {
            activity.scanner.cancel();
        }

        activity.handler.sendMessage(activity.handler.obtainMessage(5));
        activity.bottomSheet.dismissSheet();
        activity.backingUp = false;
        activity.loadList(false);
        activity.confirmDialog.dismiss();
    }
}
