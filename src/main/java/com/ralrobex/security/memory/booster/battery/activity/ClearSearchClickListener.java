package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

final class ClearSearchClickListener implements View.OnClickListener {
    final AppsManagerActivity activity;

    ClearSearchClickListener(AppsManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // The list is refreshed before the text is cleared, and the button is hidden with GONE.
        activity.refreshList();
        activity.searchDeleteView.setVisibility(View.GONE);
        activity.searchEdit.setText("");
    }
}
