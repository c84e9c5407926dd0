package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

import com.ralrobex.security.memory.booster.battery.appsmanager.AppBackupFiles;
import com.ralrobex.security.memory.booster.battery.view.DialogHelper;

import java.io.File;

final class BackupDeleteClickListener implements View.OnClickListener {
    final AppsBackupHistoryActivity.BackupHistoryItemHolder backupHistory;
    final String filePath;
    final DialogHelper dialog;

    BackupDeleteClickListener(
            AppsBackupHistoryActivity.BackupHistoryItemHolder backupHistoryItemHolder,
            String path, DialogHelper dialog) {
        backupHistory = backupHistoryItemHolder;
        filePath = path;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        File file = new File(filePath);
        // The backup is deleted through AppBackupFiles, with the holder's activity as context. The
        // dialog closes only after the call returns.
        AppBackupFiles.deleteBackup(backupHistory.activity,
                file);
        dialog.dismiss();
    }
}
