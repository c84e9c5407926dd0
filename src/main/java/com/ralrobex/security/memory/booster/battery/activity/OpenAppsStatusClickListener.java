/*
 * Opens AppsStatusManagerActivity with PAGE_TARGET set to 1, then finishes the boost finish page
 * so that back does not return to it.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.content.Intent;
import android.view.View;

class OpenAppsStatusClickListener implements View.OnClickListener {
    final BoostFinishActivity activity;

    OpenAppsStatusClickListener(BoostFinishActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        Intent intent = new Intent(this.activity, AppsStatusManagerActivity.class);
        intent.putExtra("PAGE_TARGET", 1);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
