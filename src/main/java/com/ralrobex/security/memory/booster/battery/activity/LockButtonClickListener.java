/*
 * Per-row click handler built when a row is bound. It keeps the adapter, the row's package and app
 * name, and its view holder, and calls the activity's toggleLock before asking the adapter to
 * refresh that row's lock button.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

/**
 * A tap on a row of the ignore list (modes 1 and 2): flips the app's flag, then redraws its icon
 * from the cached state.
 */
final class LockButtonClickListener implements View.OnClickListener {
    final AppsStatusManagerActivity.AppsCursorAdapter adapter;
    final String packageName;
    final String appName;
    final AppsStatusManagerActivity.ViewHolder holder;

    LockButtonClickListener(AppsStatusManagerActivity.AppsCursorAdapter adapter, String packageName,
            String appName, AppsStatusManagerActivity.ViewHolder holder) {
        this.adapter = adapter;
        this.packageName = packageName;
        this.appName = appName;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        adapter.activity.toggleLock(packageName, appName);
        adapter.updateLockIcon(holder.lockButton, packageName);
    }
}
