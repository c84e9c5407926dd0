/*
 * Runnable that starts the activity's cooling animation, so that start can be posted or delayed.
 */
package com.ralrobex.security.memory.booster.battery.activity;

final class CpuCoolerRunnable implements Runnable {
    final CpuCoolerActivity activity;
    
    CpuCoolerRunnable(CpuCoolerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void run() {
        activity.startCoolingAnimation();
    }
}
