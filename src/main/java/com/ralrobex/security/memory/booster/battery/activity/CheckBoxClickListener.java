/*
 * Toggles one package's membership in the activity's lockedPackages collection on each click, then
 * sets the row's checkbox from the collection rather than from the box's own state, so repeated
 * taps cannot leave the two out of step.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

/**
 * Picker mode (0): a tap on the row or its checkbox adds the package to lockedPackages or
 * takes it out, and the checkbox follows.
 */
final class CheckBoxClickListener implements View.OnClickListener {
    final AppsStatusManagerActivity.AppsCursorAdapter adapter;
    final String packageName;
    final AppsStatusManagerActivity.ViewHolder holder;

    CheckBoxClickListener(AppsStatusManagerActivity.AppsCursorAdapter adapter, String packageName,
            AppsStatusManagerActivity.ViewHolder holder) {
        this.adapter = adapter;
        this.packageName = packageName;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        if (adapter.activity.lockedPackages.contains(packageName)) {
            adapter.activity.lockedPackages.remove(packageName);
        } else {
            adapter.activity.lockedPackages.add(packageName);
        }
        // A CheckBox flips its own state before its click listener runs, so reading contains after
        // the change overrides that flip with the collection's answer.
        holder.checkBox.setChecked(adapter.activity.lockedPackages.contains(packageName));
    }
}
