package com.ralrobex.security.memory.booster.battery.activity;

final class CpuCoolAnimListener implements com.e.a.a_2.a_3 {
    final CpuCoolerActivity activity;
    final boolean reverse;
    
    CpuCoolAnimListener(CpuCoolerActivity activity, boolean reverse) {
        this.activity = activity;
        this.reverse = reverse;
    }
    
    @Override
    public final void a(com.e.a.a_2 animation) {
    }

    @Override
    public final void b(com.e.a.a_2 animation) {
        if (reverse) {
            activity.animateTempRange(activity.startTemp - 3, activity.startTemp - activity.currentTemp);
        } else {
            activity.resetCoolAnimation();
        }
    }
    
    @Override
    public final void a() {
    }
};
