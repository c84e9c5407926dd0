package com.ralrobex.security.memory.booster.battery.d;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

/**
 * Reads the device temperature for the home's cooler notice and the CPU cooler: the battery's
 * temperature from the sticky ACTION_BATTERY_CHANGED broadcast. The read runs on a worker thread and
 * the answer comes on the main thread.
 */
public final class TemperatureReader {

    /**
     * The last temperature read, in degrees Celsius; 0 until a read gave one.
     */
    public static volatile int currentTemperature;

    public interface Callback {
        /**
         * result is null when no temperature could be read.
         */
        void onTemperatureResult(TemperatureResult result);
    }

    public static class TemperatureResult {
        /**
         * Degrees Celsius.
         */
        public int celsius;

        public TemperatureResult(int celsius) {
            this.celsius = celsius;
        }
    }

    public static void readTemperature(Context context, final Callback callback) {
        final Context appContext = context.getApplicationContext();
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                int celsius = read(appContext);
                final TemperatureResult result;
                if (celsius > 0) {
                    currentTemperature = celsius;
                    result = new TemperatureResult(celsius);
                } else {
                    result = null;
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onTemperatureResult(result);
                    }
                });
            }
        }).start();
    }

    /**
     * Degrees Celsius, or 0 when none could be read.
     */
    static int read(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        // Tenths of a degree: 352 is 35.2 °C.
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
    }
}
