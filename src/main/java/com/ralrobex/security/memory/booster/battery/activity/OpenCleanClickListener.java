/*
 * Opens CleanActivity from the boost finish page and finishes that page, so it leaves the back
 * stack once the clean screen starts.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.content.Intent;
import android.view.View;

class OpenCleanClickListener implements View.OnClickListener {
    final BoostFinishActivity activity;

    OpenCleanClickListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, CleanActivity.class);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
