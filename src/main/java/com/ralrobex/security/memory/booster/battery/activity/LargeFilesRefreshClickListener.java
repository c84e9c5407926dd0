package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

final class LargeFilesRefreshClickListener implements View.OnClickListener {
    final LargeFilesActivity activity;
    
    LargeFilesRefreshClickListener(LargeFilesActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.itemDialog.dismiss();
    }
}
