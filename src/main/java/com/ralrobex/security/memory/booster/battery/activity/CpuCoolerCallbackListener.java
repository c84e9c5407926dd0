/*
 * Receives TemperatureReader's result, stores its celsius reading as the activity's startTemp, and
 * then tells the activity the temperature is ready.
 */
package com.ralrobex.security.memory.booster.battery.activity;

import com.ralrobex.security.memory.booster.battery.d.TemperatureReader;

final class CpuCoolerCallbackListener implements TemperatureReader.Callback {
    final CpuCoolerActivity activity;
    
    CpuCoolerCallbackListener(CpuCoolerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onTemperatureResult(TemperatureReader.TemperatureResult result) {
        // The screen's snapshot was 0 (nothing read yet): the countdown starts from this read.
        if (result != null) {
            activity.startTemp = result.celsius;
        }
        // This is reached even for a null result, so the screen continues with whatever startTemp
        // it already held.
        activity.onTemperatureReady();
    }
}
