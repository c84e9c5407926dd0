package com.ralrobex.security.memory.booster.battery.activity;

import com.ralrobex.security.memory.booster.battery.view.FilterSelectView;

final class FilterSelectCallback implements
        FilterSelectView.FilterSelectListener {

    final AppsManagerActivity activity;

    FilterSelectCallback(AppsManagerActivity appsManagerActivity) {
        activity = appsManagerActivity;
    }

    @Override
    public final void onFilterSelected(int index) {
        // The index is stored first, then applied, then the list is redrawn with the filtered
        // data.
        activity.sortType = index;
        activity.setSortOrder(index);
        activity.refreshList();
    }
}
