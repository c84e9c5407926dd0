/*
 * Long-press handler that opens the delete dialog for the pressed file, passing the adapter's
 * activity as the first argument.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

final class LargeFilesItemLongClickListener implements View.OnLongClickListener {
    final LargeFilesActivity.ItemAdapter adapter;
    final LargeFilesActivity.FileItem item;
    
    LargeFilesItemLongClickListener(LargeFilesActivity.ItemAdapter adapter, LargeFilesActivity.FileItem item) {
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public final boolean onLongClick(View v) {
        adapter.activity.showDeleteDialog(adapter.activity, item);
        return true;// return true -> do NOT trigger onClick
    }
}
