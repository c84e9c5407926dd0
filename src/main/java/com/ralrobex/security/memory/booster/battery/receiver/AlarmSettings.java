/*
 * Holds a time of day as two public ints, hour and minute, stored exactly as the constructor
 * receives them.
 */
package com.ralrobex.security.memory.booster.battery.receiver;

/**
 * The time of day of the scheduled clean, as d.SettingsUtils.getAlarmSettings() gives it.
 */
public class AlarmSettings {

    public int hour;
    public int minute;

    public AlarmSettings(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }
}
