package com.ralrobex.security.memory.booster.battery.activity;

import com.ralrobex.security.memory.booster.battery.model.AppsRepository;

final class TaskStartCallback implements
        AppsRepository.TaskStartListener {

    final AppsManagerActivity activity;

    TaskStartCallback(
            AppsManagerActivity appsManagerActivity) {
        activity = appsManagerActivity;
    }

    @Override
    public final void onTaskStart() {
        // A fresh BackupListLoader is built on every start, replacing the activity's previous
        // reference.
        activity.backupListLoader = activity.new BackupListLoader();
        activity.backupListLoader.execute();
    }
}
