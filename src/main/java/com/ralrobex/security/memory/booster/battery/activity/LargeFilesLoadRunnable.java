/*
 * Final step of LoadTask. It hides the loading indicator, creates the list adapter on first use,
 * and binds it together with the empty view. It then clears any earlier selection and swaps the
 * progress layout for the content, list and bottom bar.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

final class LargeFilesLoadRunnable implements Runnable {
    final LargeFilesActivity.LoadTask owner;
    
    LargeFilesLoadRunnable(LargeFilesActivity.LoadTask owner) {
        this.owner = owner;
    }
    
    @Override
    public final void run() {
        owner.activity.loadingHelper.hide();
        if (owner.activity.adapter == null) {
            // The adapter is created once and reused on later loads, where notifyDataSetChanged
            // picks up the new data.
            owner.activity.adapter = owner.activity.new ItemAdapter(owner.activity);
        }
        owner.activity.adapter.notifyDataSetChanged();
        owner.activity.listView.setAdapter(owner.activity.adapter);
        owner.activity.listView.setEmptyView(owner.activity.emptyView);
        // The selection is cleared before updateSelectedSize, so the shown total starts at zero
        // after every load.
        owner.activity.selectedItems.clear();
        owner.activity.selectedSize = 0L;
        owner.activity.updateEmptyState();
        owner.activity.updateSelectedSize();
        owner.activity.progressLayout.setVisibility(View.GONE);
        owner.activity.contentLayout.setVisibility(View.VISIBLE);
        owner.activity.listView.setVisibility(View.VISIBLE);
        owner.activity.bottomLayout.setVisibility(View.VISIBLE);
    }
}
