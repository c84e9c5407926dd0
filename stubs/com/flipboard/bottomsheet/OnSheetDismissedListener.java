// Stand-in for Flipboard bottomsheet-core's OnSheetDismissedListener (library not served).
package com.flipboard.bottomsheet;

/** Told when a sheet shown by a BottomSheetLayout has been dismissed. */
public interface OnSheetDismissedListener {
    void onDismissed(BottomSheetLayout bottomSheetLayout);
}
