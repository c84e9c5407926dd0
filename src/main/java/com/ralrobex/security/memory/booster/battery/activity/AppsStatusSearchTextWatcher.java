/*
 * Watches the app status search box. Each text change shows or hides the clear button. Once the
 * change has been applied, it filters AppsStatusManagerActivity's list by the field's full text.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * The ignore list's search box: the clear button shows while there is text, and every change
 * filters the list by the whole text.
 */
final class AppsStatusSearchTextWatcher implements TextWatcher {
    final AppsStatusManagerActivity activity;

    AppsStatusSearchTextWatcher(AppsStatusManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            activity.searchDeleteButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the button's space reserved, so the layout stays the same as text
            // comes and goes.
            activity.searchDeleteButton.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Reads searchEdit rather than s; the two hold the same text while this watcher is
        // attached to searchEdit.
        AppsStatusManagerActivity.filterApps(activity, activity.searchEdit.getText().toString());
    }
}
