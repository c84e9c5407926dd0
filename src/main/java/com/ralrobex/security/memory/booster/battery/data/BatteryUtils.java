package com.ralrobex.security.memory.booster.battery.data;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/**
 * Battery readings from the sticky ACTION_BATTERY_CHANGED broadcast.
 */
public final class BatteryUtils {

    /**
     * The battery level in percent (0-100). With no battery reading it is 100, so no low-battery
     * notice follows.
     */
    public static float getLevel(Context context) {
        Intent battery = context.getApplicationContext().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null) {
            return 100f;
        }
        int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        if (level < 0 || scale <= 0) {
            return 100f;
        }
        return level * 100f / scale;
    }
}
