/*
 * Click handler that closes the charge notice screen by finishing its activity.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

final class LockChargeCloseListener implements View.OnClickListener {
    final LockChargeNotifyActivity activity;
    
    LockChargeCloseListener(LockChargeNotifyActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
