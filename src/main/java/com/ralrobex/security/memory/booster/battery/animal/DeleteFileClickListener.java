/*
 * Click handler that deletes the file at a path fixed at construction through FileHelper, using
 * the dialog's BearBH, then tells the callback the action is done.
 */
package com.ralrobex.security.memory.booster.battery.animal;

import android.view.View;

import com.ralrobex.security.memory.booster.battery.helper.FileHelper;
import com.ralrobex.security.memory.booster.battery.traffic.ui.ActionCallback;

import java.io.File;

final class DeleteFileClickListener implements View.OnClickListener
{
    final String path;
    final BearBH.BackupItemDialog dialog;
    final ActionCallback callback;

    DeleteFileClickListener(BearBH.BackupItemDialog backupitemdialog, String s, ActionCallback actioncallback)
    {
        dialog = backupitemdialog;
        path = s;
        callback = actioncallback;
    }

    @Override
    public final void onClick(View view)
    {
        File file = new File(path);
        FileHelper.deleteFile(dialog.bearBH, file);
        // This runs after the deletion call returns, whatever FileHelper did with the file.
        callback.onActionDone();
    }
}
