/*
 * Finds a device temperature in whole degrees Celsius and hands it to a Callback on the main
 * thread. readTemperature starts a new thread that calls read, which tries the battery broadcast
 * first and then walks the thermal zones. A usable reading is also stored in the shared
 * currentTemperature, and then the result is posted through a main-looper Handler. A failed read
 * posts null and leaves currentTemperature as it was.
 */
package com.ralrobex.security.memory.booster.battery.d;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

/**
 * Reads the device temperature for the home's cooler notice and the CPU cooler: the battery's
 * temperature from the sticky ACTION_BATTERY_CHANGED broadcast, or, where that gives none, the
 * first thermal zone under /sys/class/thermal. The read runs on a worker thread and the answer comes
 * on the main thread.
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
        // Created on the calling thread but bound to the main looper, so the callback always runs
        // on the UI thread, whichever thread called.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs off the caller's thread because it reads files under /sys.
                int celsius = read(appContext);
                final TemperatureResult result;
                // A result of 0 or below means nothing was read: the callback gets null and
                // currentTemperature keeps its last good value.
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
        // With a null receiver nothing is registered; the call only returns the last sticky
        // battery intent, or null.
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            // Tenths of a degree: 352 is 35.2 °C.
            int tenths = battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
            if (tenths > 0) {
                // Integer division truncates: 352 becomes 35.
                return tenths / 10;
            }
        }
        // listFiles gives null when the directory is missing or cannot be listed, so the zone walk
        // is skipped.
        File[] zones = new File("/sys/class/thermal").listFiles();
        if (zones != null) {
            for (File zone : zones) {
                File temp = new File(zone, "temp");
                // Entries that are not thermal_zone*, such as cooling devices, and zones without a
                // readable temp file are skipped.
                if (zone.getName().startsWith("thermal_zone") && temp.canRead()) {
                    try {
                        BufferedReader reader = new BufferedReader(new FileReader(temp));
                        try {
                            // An empty file makes readLine return null, and the
                            // NullPointerException from trim lands in the RuntimeException catch.
                            int value = Integer.parseInt(reader.readLine().trim());
                            // Millidegrees on most devices (45000), degrees on some (45).
                            int celsius = value > 1000 ? value / 1000 : value;
                            // A zone that reports 0 or below is passed over, and the loop goes on
                            // to the next zone.
                            if (celsius > 0) {
                                return celsius;
                            }
                        } finally {
                            // Closes the file even when parsing throws, before the catch moves on
                            // to the next zone.
                            reader.close();
                        }
                    } catch (IOException e) {
                        // try the next zone
                    } catch (RuntimeException e) {
                        // an unreadable value: try the next zone
                    }
                }
            }
        }
        // Reached when neither source gave a positive value. readTemperature turns this into a
        // null result.
        return 0;
    }
}
