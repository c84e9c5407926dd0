/*
 * Handles Enter in the search box of AppsStatusManagerActivity. On key down it filters by the
 * field's current text and hides the keyboard.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.KeyEvent;
import android.view.View;

import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;

/**
 * Enter (key down) in the ignore list's search box filters the list and hides the keyboard; it
 * is consumed. Other keys pass through.
 */
final class AppsStatusSearchKeyListener implements View.OnKeyListener {
    final AppsStatusManagerActivity activity;

    AppsStatusSearchKeyListener(AppsStatusManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(View v, int keyCode, KeyEvent event) {
        // Only the down event acts, so one press filters once; the matching up event falls through
        // to false.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
            if (activity.searchEdit != null) {
                AppsStatusManagerActivity.filterApps(activity, activity.searchEdit.getText().toString());
                MemoryUtils.hideKeyboard(activity);
            }
            // Returned even when searchEdit is null, so Enter never reaches the view's default
            // handling.
            return true;
        }
        return false;
    }
}
