/*
 * Close button on the backup sheet. It dismisses the sheet through the activity's bottomSheet,
 * then reloads the app list with false.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

/**
 * The backup sheet's close button: closes the sheet and reloads the list.
 */
final class SheetCloseClickListener implements View.OnClickListener {
    final AppsManagerActivity activity;

    SheetCloseClickListener(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.bottomSheet.dismissSheet();
        activity.loadList(false);
    }
}
