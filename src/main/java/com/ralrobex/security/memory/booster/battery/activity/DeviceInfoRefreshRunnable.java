/*
 * Runnable that tells the device info adapter its data changed so the list redraws; as a Runnable,
 * it can be posted to the UI thread.
 */
package com.ralrobex.security.memory.booster.battery.activity;

final class DeviceInfoRefreshRunnable implements Runnable {
    final DeviceInfoActivity activity;
    
    DeviceInfoRefreshRunnable(DeviceInfoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        activity.adapter.notifyDataSetChanged();
    }
}
