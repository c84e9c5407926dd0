package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

final class LargeFilesRescanClickListener implements View.OnClickListener {
    final LargeFilesActivity activity;
    
    LargeFilesRescanClickListener(LargeFilesActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.deleteDialog.dismiss();
    }
}
