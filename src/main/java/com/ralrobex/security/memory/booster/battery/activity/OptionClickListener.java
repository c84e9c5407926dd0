/*
 * Captures one row's app details when the row is bound. On tap it rebuilds an AppBean from them,
 * clears select mode on the adapter's activity, and then toggles that bean in the activity's
 * selection manager.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

import com.ralrobex.security.memory.booster.battery.bean.AppBean;

/**
 * A tap on a row's option area outside select mode: selects this app alone, which opens the
 * action popup.
 */
final class OptionClickListener implements View.OnClickListener {
    final AppsManagerActivity.AppListAdapter adapter;
    final String name;
    final String version;
    final long size;
    final String apkPath;
    final String packageName;
    final int type;

    OptionClickListener(AppsManagerActivity.AppListAdapter adapter, String name, String version,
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
    public final void onClick(View v) {
        // The bean is built fresh on every tap from the values captured at construction, so it
        // always describes the row as it was when bound.
        AppBean bean = AppsManagerActivity.createBean(name, version, size, apkPath, packageName, type);
        AppsManagerActivity.clearSelectMode(adapter.activity);
        // The toggle runs only after select mode is cleared; swapping these two steps would let
        // the clear act on the app just toggled.
        adapter.activity.selectionManager.toggleApp(bean);
    }
}
