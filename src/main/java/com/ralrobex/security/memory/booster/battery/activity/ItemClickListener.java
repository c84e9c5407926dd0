/*
 * Handles a tap on an app row. It passes the row's app data to the activity's selectApp and posts
 * an analytics event on the default EventBus. It keeps the row's data as it was when the listener
 * was built.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

import com.fw.basemodules.event.AnalyticsEvent;

import de.greenrobot.event.EventBus;

/**
 * A tap on an app row: toggles it in select mode, otherwise selects it alone, which opens the
 * action popup.
 */
final class ItemClickListener implements View.OnClickListener {
    final AppsManagerActivity.AppListAdapter adapter;
    final String name;
    final String version;
    final long size;
    final String apkPath;
    final String packageName;
    final int type;

    /**
     * position and apkName are accepted but not kept, so the listener has no tie to the row's
     * index.
     */
    ItemClickListener(AppsManagerActivity.AppListAdapter adapter, int position, String name,
            String version, String apkName, long size, String apkPath, String packageName, int type) {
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
        // The event is posted after selectApp, and it is posted on every tap whatever the
        // selection outcome.
        adapter.activity.selectApp(name, version, size, apkPath, packageName, type);
        // Delivery depends on whatever subscribers are registered on the default bus.
        EventBus.getDefault().post(new AnalyticsEvent("fb_mobile_achievement_unlocked"));
    }
}
