package com.ralrobex.security.memory.booster.battery.activity;

import android.widget.CompoundButton;

import com.ralrobex.security.memory.booster.battery.d.MemoryUtils;
import com.fw.basemodules.utils.PrefsTimes;

final class SettingsCheckedListener implements CompoundButton.OnCheckedChangeListener {

    final SettingsActivity settingsActivity;

    SettingsCheckedListener(SettingsActivity settingsActivity) {
        this.settingsActivity = settingsActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView,
            boolean isChecked) {
        // The preference is saved on every toggle, whichever way it goes. The extra setup below
        // runs only when the switch turns on.
        PrefsTimes.setLockscreenEnabled(settingsActivity.getApplicationContext(), isChecked);
        if (isChecked) {
            MemoryUtils.onSettingEnabled(settingsActivity);
        }
    }
}
