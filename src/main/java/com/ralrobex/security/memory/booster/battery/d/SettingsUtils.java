/*
 * Reads the scheduled-clean time from the private "CleanMyAndroid" preferences through one shared
 * instance, and returns it as an AlarmSettings.
 */
package com.ralrobex.security.memory.booster.battery.d;

import android.content.Context;
import android.content.SharedPreferences;

import com.ralrobex.security.memory.booster.battery.receiver.AlarmSettings;

/**
 * The app's stored settings (prefs "CleanMyAndroid") that the home applies when it starts.
 */
public final class SettingsUtils {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static SettingsUtils instance;
    private final SharedPreferences prefs;

    private SettingsUtils(Context context) {
        prefs = context.getSharedPreferences("CleanMyAndroid", Context.MODE_PRIVATE);
    }

    public static synchronized SettingsUtils getInstance(Context context) {
        if (instance == null) {
            // Holds the application context, so the singleton never keeps the calling Activity
            // alive.
            instance = new SettingsUtils(context.getApplicationContext());
        }
        return instance;
    }

    /** The time of day of the scheduled clean ("alarm_hour", "alarm_minute"; 20:00 until set). */
    public AlarmSettings getAlarmSettings() {
        // Each call builds a new AppsAlarmSettings from the stored values, so later changes to the
        // preferences show up on the next call.
        return new AlarmSettings(prefs.getInt("alarm_hour", 20), prefs.getInt("alarm_minute", 0));
    }
}
