/*
 * Opens LargeFilesActivity from the boost finish page and finishes that page, so it leaves the
 * back stack once that screen starts.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.content.Intent;
import android.view.View;

class OpenLargeFilesClickListener implements View.OnClickListener {
    final BoostFinishActivity activity;

    OpenLargeFilesClickListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, LargeFilesActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
