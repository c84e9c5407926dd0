/*
 * Confirm handler for the delete dialog. It starts a DeleteTask on the items list given at
 * construction and then dismisses the dialog.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

import java.util.List;

final class LargeFilesDeleteConfirmListener implements View.OnClickListener {
    final LargeFilesActivity activity;
    final List<LargeFilesActivity.FileItem> items;
    
    LargeFilesDeleteConfirmListener(LargeFilesActivity activity, List<LargeFilesActivity.FileItem> items) {
        this.activity = activity;
        this.items = items;
    }
    
    @Override
    public final void onClick(View v) {
        activity.new DeleteTask(items).execute();
        activity.deleteDialog.dismiss();
    }
}
