/*
 * Click handler that, on any click, passes the owning BearBH of the dialog and three strings fixed
 * at construction to BearBH.performBackupAction, then tells the callback the action is done.
 */
package com.ralrobex.security.memory.booster.battery.animal;

import android.view.View;

import com.ralrobex.security.memory.booster.battery.traffic.ui.ActionCallback;

final class ActionClickListener implements android.view.View.OnClickListener
{
    final String str2;
    final BearBH.BackupItemDialog dialog;
    final ActionCallback callback;
    final String str3;
    final String str1;
    ActionClickListener(BearBH.BackupItemDialog backupitemdialog, String s, String s1, String s2, ActionCallback actioncallback)
    {
        dialog = backupitemdialog;
        str1 = s;
        str2 = s1;
        str3 = s2;
        callback = actioncallback;
    }

    @Override
    public final void onClick(View view)
    {
        // The action runs first, so onActionDone only fires after it returns; an exception thrown
        // here skips the callback.
        BearBH.performBackupAction(dialog.bearBH, str1, str2, str3);
        callback.onActionDone();
    }
}
