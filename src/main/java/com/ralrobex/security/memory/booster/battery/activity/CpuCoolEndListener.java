package com.ralrobex.security.memory.booster.battery.activity;

final class CpuCoolEndListener implements com.e.a.a_2.a_3 {
    final CpuCoolerActivity activity;
    
    CpuCoolEndListener(CpuCoolerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void a(com.e.a.a_2 animation) {
    }

    @Override
    public final void b(com.e.a.a_2 animation) {
        activity.onCoolingFinished();
    }
    
    @Override
    public final void a() {
    }
};
