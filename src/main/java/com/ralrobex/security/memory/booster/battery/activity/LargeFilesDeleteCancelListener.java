/*
 * Click handler that only dismisses the large-files activity's delete confirmation dialog, leaving
 * the selection and files untouched.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

final class LargeFilesDeleteCancelListener implements View.OnClickListener {
    final LargeFilesActivity activity;
    
    LargeFilesDeleteCancelListener(LargeFilesActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.deleteDialog.dismiss();
    }
}
