/*
 * Handles a long press on an app row. It turns on select mode if needed, toggles the app through
 * the activity's selectionManager and keeps the activity's totalSize in step. Every path returns
 * true, so the press is always consumed.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

import com.ralrobex.security.memory.booster.battery.bean.AppBean;

/**
 * A long press on an app row: the first one enters select mode (dropping any earlier selection
 * and its total) and toggles the app; an app already selected is left as it is. The press is
 * always consumed, so no click follows.
 */
final class ItemLongClickListener implements View.OnLongClickListener {
    final AppsManagerActivity.AppListAdapter adapter;
    final String name;
    final String version;
    final long size;
    final String apkPath;
    final String packageName;
    final int type;

    ItemLongClickListener(AppsManagerActivity.AppListAdapter adapter, String name, String version,
            String apkName, long size, String apkPath, String packageName, int type) {
        this.adapter = adapter;
        this.name = name;
        this.version = version;
        this.size = size;
        this.apkPath = apkPath;
        this.packageName = packageName;
        this.type = type;
    }

    @Override
    public final boolean onLongClick(View v) {
        AppsManagerActivity activity = adapter.activity;
        // The bean is built only so its packageName can be checked and handed to toggleApp.
        AppBean bean = AppsManagerActivity.createBean(name, version, size, apkPath, packageName, type);
        // With no selectionManager there is nothing to toggle, so the press is simply consumed.
        if (activity.selectionManager == null || activity.selectionManager.isSelected(bean.packageName)) {
            return true;
        }
        if (!activity.selectMode) {
            // Entering select mode clears the earlier total and selection before the first toggle
            // counts.
            activity.totalSize = 0;
            activity.resetSelection();
            activity.selectMode = true;
        }
        // The total grows by the size when toggleApp reports the app added and shrinks when it
        // reports it removed. Starting from 0 with a 30 MB app gives 30 MB.
        if (activity.selectionManager.toggleApp(bean)) {
            activity.totalSize += size;
        } else {
            activity.totalSize -= size;
        }
        // Only this row's check view is redrawn, not the whole list.
        activity.updateCheckbox(v, packageName);
        return true;
    }
}
