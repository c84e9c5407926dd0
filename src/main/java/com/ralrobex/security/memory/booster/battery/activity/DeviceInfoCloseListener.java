/*
 * Click handler that closes the device info screen by finishing its activity.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import android.view.View;

final class DeviceInfoCloseListener implements View.OnClickListener {
    final DeviceInfoActivity activity;
    
    DeviceInfoCloseListener(DeviceInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
