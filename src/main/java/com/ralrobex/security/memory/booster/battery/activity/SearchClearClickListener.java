/*
 * Bound to the ignore list's clear button. A tap sets the activity's search field to the empty
 * string.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

/**
 * The ignore list's clear button: empties the search box (the watcher then lists everything).
 */
final class SearchClearClickListener implements View.OnClickListener {
    final AppsStatusManagerActivity activity;

    SearchClearClickListener(AppsStatusManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // No filter call is made here; any refresh of the list comes from whatever reacts to the
        // field's text change.
        activity.searchEdit.setText("");
    }
}
