/*
 * Called by the bottom sheet library after the sheet has been dismissed. The activity's backingUp
 * flag decides between the cancel-backup dialog and a list reload.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.OnSheetDismissedListener;

/**
 * Closing the backup sheet while a backup runs asks whether to cancel it; closing it afterwards
 * reloads the list so the backed-up badges update.
 */
final class SheetStateListener implements OnSheetDismissedListener {
    final AppsManagerActivity activity;

    SheetStateListener(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismissed(BottomSheetLayout bottomSheetLayout) {
        // The sheet is already gone when this runs, so the cancel dialog appears after it has
        // closed, not instead of closing.
        if (activity.backingUp) {
            activity.showCancelBackupDialog();
        } else {
            activity.loadList(false);
        }
    }
}
