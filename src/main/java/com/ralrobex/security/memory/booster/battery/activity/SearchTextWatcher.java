package com.ralrobex.security.memory.booster.battery.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

final class SearchTextWatcher implements TextWatcher {

    final AppsManagerActivity activity;

    SearchTextWatcher(AppsManagerActivity appsManagerActivity) {
        this.activity = appsManagerActivity;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
            int count) {
        // The clear button shows only while there is text. INVISIBLE keeps its space in the
        // layout.
        if (s.length() > 0) {
            activity.searchDeleteView.setVisibility(View.VISIBLE);
        } else {
            activity.searchDeleteView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Searches with the field's full current text after every change, including changes made
        // by setText.
        AppsManagerActivity.filterApps(activity, activity.searchEdit.getText()
                .toString());
    }
}
