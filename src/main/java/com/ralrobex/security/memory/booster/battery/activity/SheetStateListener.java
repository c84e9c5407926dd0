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
        if (activity.backingUp) {
            activity.showCancelBackupDialog();
        } else {
            activity.loadList(false);
        }
    }

    // Every backup start adds one of these to the sheet's listener set: equal per activity, so
    // the set keeps one and a dismissal is handled once.
    @Override
    public boolean equals(Object o) {
        return o instanceof SheetStateListener && ((SheetStateListener) o).activity == activity;
    }

    @Override
    public int hashCode() {
        return activity.hashCode();
    }
}
