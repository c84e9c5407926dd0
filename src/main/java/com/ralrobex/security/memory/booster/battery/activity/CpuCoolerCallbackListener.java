package com.ralrobex.security.memory.booster.battery.activity;

import com.ralrobex.security.memory.booster.battery.d.TemperatureReader;

final class CpuCoolerCallbackListener implements TemperatureReader.Callback {
    final CpuCoolerActivity activity;
    
    CpuCoolerCallbackListener(CpuCoolerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onResult(TemperatureReader.Result result) {
        activity.onTemperatureReady();
    }
}
