package com.ralrobex.security.memory.booster.battery.activity;

import android.view.KeyEvent;
import android.view.View;

import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;

final class SearchKeyListener implements View.OnKeyListener {

    final AppsManagerActivity activity;

    SearchKeyListener(AppsManagerActivity appsManagerActivity) {
        activity = appsManagerActivity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the Enter key-down is handled. The matching key-up and all other keys pass through.
        if (event.getAction() == KeyEvent.ACTION_DOWN
                && keyCode == KeyEvent.KEYCODE_ENTER) {
            if (activity.searchEdit != null) {
                String s = activity.searchEdit.getText().toString();
                AppsManagerActivity.filterApps(activity, s);

                MemoryUtils.hideKeyboard(activity);

            }

            // Enter is consumed even when searchEdit is null.
            return true;
        }
        return false;
    }
}
