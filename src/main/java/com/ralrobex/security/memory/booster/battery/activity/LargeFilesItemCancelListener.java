/*
 * Click handler that only dismisses the large-files activity's item dialog and changes no other
 * state.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

final class LargeFilesItemCancelListener implements View.OnClickListener {
    final LargeFilesActivity activity;
    
    LargeFilesItemCancelListener(LargeFilesActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.itemDialog.dismiss();
    }
}
