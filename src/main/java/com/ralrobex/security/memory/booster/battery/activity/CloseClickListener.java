/*
 * Closes BoostShortCutActivity when the view it is attached to is tapped, and does nothing else.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final BoostShortCutActivity activity;

    CloseClickListener(BoostShortCutActivity activity) {
        this.activity = activity;
    }

    public final void onClick(View v) {
        this.activity.finish();
    }
}
