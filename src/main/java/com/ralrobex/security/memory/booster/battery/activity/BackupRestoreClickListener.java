package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

import com.ralrobex.security.memory.booster.battery.view.DialogHelper;

final class BackupRestoreClickListener implements View.OnClickListener {
    final AppsBackupHistoryActivity.BackupHistoryItemHolder backupHistory;
    final String packageName;
    final String backupName;
    final String backupPath;
    final DialogHelper dialog;

    BackupRestoreClickListener(
            AppsBackupHistoryActivity.BackupHistoryItemHolder backupHistoryItemHolder,
            String packageName, String name, String path, DialogHelper dialog) {
        backupHistory = backupHistoryItemHolder;
        this.packageName = packageName;
        backupName = name;
        backupPath = path;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // Package, name and path are fixed when the listener is built, so the restore acts on the
        // row that opened this dialog.
        AppsBackupHistoryActivity.restoreBackup(backupHistory.activity, packageName,
                backupName, backupPath);

        dialog.dismiss();
    }
}
