/*
 * Handler for deleting one file from its item dialog. It closes the dialog, wraps the item in a
 * one-element list, and passes that list to deleteItems with the stored context. This reuses the
 * same path as multi-file deletion.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

final class LargeFilesDeleteItemListener implements View.OnClickListener {
    final LargeFilesActivity activity;
    final LargeFilesActivity.FileItem item;
    final Context context;
    
    LargeFilesDeleteItemListener(LargeFilesActivity activity, LargeFilesActivity.FileItem item, Context context) {
        this.activity = activity;
        this.item = item;
        this.context = context;
    }
    
    @Override
    public final void onClick(View v) {
        activity.itemDialog.dismiss();
        ArrayList<LargeFilesActivity.FileItem> list = new ArrayList<LargeFilesActivity.FileItem>();
        list.add(item);
        activity.deleteItems(context, list);
    }
}
