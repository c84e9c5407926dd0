/*
 * Handles a tap on the check area of an app row. It holds that row's app data and passes it to the
 * activity's selectApp.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

/**
 * A tap on a row's check area in select mode: toggles the app.
 */
final class ItemCheckClickListener implements View.OnClickListener {
    final AppsManagerActivity.AppListAdapter adapter;
    final String name;
    final String version;
    final long size;
    final String apkPath;
    final String packageName;
    final int type;

    ItemCheckClickListener(AppsManagerActivity.AppListAdapter adapter, int position, String name,
            String version, String apkName, long size, String apkPath, String packageName, int type) {
        // The constructor takes a position and an apkName but stores neither, so the tap acts only
        // on the fields kept here.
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
        // This is the same call ItemClickListener makes, so the check area and the row body select
        // in the same way.
        adapter.activity.selectApp(name, version, size, apkPath, packageName, type);
    }
}
