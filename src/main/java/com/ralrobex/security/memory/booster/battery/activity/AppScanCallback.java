package com.ralrobex.security.memory.booster.battery.activity;

import com.ralrobex.security.memory.booster.battery.appsmanager.AppScanner;
import com.ralrobex.security.memory.booster.battery.bean.AppBean;

import java.io.File;
import java.util.List;

final class AppScanCallback implements AppScanner.ScanCallback {
    final AppsManagerActivity activity;
    final int index;
    final List list;
    final AppBean bean;

    AppScanCallback(
            AppsManagerActivity appsManagerActivity, int index,
            List list, AppBean curApp) {
        activity = appsManagerActivity;
        this.index = index;
        this.list = list;
        bean = curApp;
    }

    @Override
    public final void onStart() {
        // Stored one-based, so index 0 gives currentIndex 1.
        activity.currentIndex = index + 1;
        activity.currentName = ((AppBean) list
                .get(index)).name;
    }

    @Override
    public final void onFinish(int state, File f) {
        if (state == AppScanner.RESULT_SUCCESS) {
            // The file is read only on success. A failed app leaves backupPath unchanged and is
            // not counted.
            bean.backupPath = f.getAbsolutePath();
            activity.successCount++;
        }

        // The current task is cleared before chaining to index + 1.
        activity.scanner = null;
        // continue with the next app in the list
        AppsManagerActivity.continueBackup(activity, list,
                index + 1);
    }

    @Override
    public final void onProgress(long scannedbytes) {
        // Bytes add to a running total kept on the activity, not reset here.
        activity.backedSize += scannedbytes;
        activity.handler.sendMessage(activity.handler.obtainMessage(4));
    }
}
