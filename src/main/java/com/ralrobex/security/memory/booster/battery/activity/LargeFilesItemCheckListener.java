/*
 * Click handler that toggles one file in or out of the activity's selection. It keeps selectedSize
 * equal to the sum of the selected items' sizes, then refreshes the size display and the list.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

final class LargeFilesItemCheckListener implements View.OnClickListener {
    final LargeFilesActivity.ItemAdapter adapter;
    final LargeFilesActivity.FileItem item;
    
    LargeFilesItemCheckListener(LargeFilesActivity.ItemAdapter adapter, LargeFilesActivity.FileItem item) {
        this.adapter = adapter;
        this.item = item;
    }
    
    @Override
    public final void onClick(View v) {
        // Membership uses FileItem equality. For example, selecting items of 200 and 300 gives
        // 500, and unselecting the 200 leaves 300.
        if (adapter.activity.selectedItems.contains(item)) {
            adapter.activity.selectedItems.remove(item);
            adapter.activity.selectedSize -= item.size;
        } else {
            adapter.activity.selectedItems.add(item);
            adapter.activity.selectedSize += item.size;
        }
        adapter.activity.updateSelectedSize();
        // Redrawing lets each row show its new checked state.
        adapter.notifyDataSetChanged();
    }
}
