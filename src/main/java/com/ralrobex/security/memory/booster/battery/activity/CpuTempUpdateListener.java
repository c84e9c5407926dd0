package com.ralrobex.security.memory.booster.battery.activity;

// 更新CPU温度
final class CpuTempUpdateListener implements com.e.a.ab.b_2 {
    final CpuCoolerActivity activity;
    
    CpuTempUpdateListener(CpuCoolerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void a(com.e.a.ab animation) {
        int temp = (Integer) animation.h();
        activity.tempText.setText(activity.formatTemperature(temp) + activity.tempUnit);
    }
}
