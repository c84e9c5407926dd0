package com.fw.ls.timely.settings;

import android.content.Context;

/**
 * Settings of the "timely" lock-screen module: whether it is on.
 */
public class TimelySettings {

    public static boolean enabled;

    public static void init(Context context) {
    }
}
